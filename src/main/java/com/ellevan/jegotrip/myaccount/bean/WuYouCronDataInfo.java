/*
 * Plain Serializable holder, so one record can travel in an Intent or Bundle. Every field is kept
 * as a String, so the numeric value and the datetime are not parsed here; callers must convert
 * them.
 */
package com.ellevan.jegotrip.myaccount.bean;

import java.io.Serializable;

/**
 * One trip-coin record (recordList item): content, datetime, displayValue (e.g. "+100"), type, typeName, value.
 */
public class WuYouCronDataInfo implements Serializable {
    /**
     * Fields start as null and stay null for any key a record lacks; the getters return them
     * unchanged.
     */
    private String content;
    private String datetime;
    private String displayValue;
    private String type;
    private String typeName;
    private String value;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getDisplayValue() {
        return displayValue;
    }

    public void setDisplayValue(String displayValue) {
        this.displayValue = displayValue;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
