/*
 * Holds one tagged-number record as seven Strings, each with a getter and a setter, and no checks
 * or conversions.
 */
package com.ellevan.jegotrip.entity;

/**
 * 陌生号码标记: 号码, 标记名称, 标记类型, 被标记次数, 归属地, 运营商和数据来源.
 */
public class StrangeNumTypeInfo {

    /**
     * tagNumber keeps whatever formatting it was given, so two spellings of one number are not
     * treated as equal here.
     */
    private String tagNumber;
    private String tagName;
    /**
     * type is free text; this class enforces no set of allowed values.
     */
    private String type;
    /**
     * count is text, so totals or comparisons need parsing first, because as text "9" sorts after
     * "10".
     */
    private String count;
    private String location;
    private String operation;
    private String source;

    public String getTagNumber() {
        return tagNumber;
    }

    public void setTagNumber(String tagNumber) {
        this.tagNumber = tagNumber;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
