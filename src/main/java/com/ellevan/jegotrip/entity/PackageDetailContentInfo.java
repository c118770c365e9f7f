/*
 * Holds one typed content block of package details as three Strings, with a toString for logging.
 */
package com.ellevan.jegotrip.entity;

import java.io.Serializable;

/**
 * One content block of a package's details: its kind (order, e.g. "1" attributes, "2" picture), title
 * and content.
 */
public class PackageDetailContentInfo implements Serializable {
    /**
     * The kind is a String, so callers must compare it with equals against values such as "1".
     */
    private String infoOrld;       //order: 内容类型
    private String infoTitle;
    private String infoContent;

    public String getInfoOrld() {
        return infoOrld;
    }

    public void setInfoOrld(String infoOrld) {
        this.infoOrld = infoOrld;
    }

    public String getInfoTitle() {
        return infoTitle;
    }

    public void setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
    }

    public String getInfoContent() {
        return infoContent;
    }

    public void setInfoContent(String infoContent) {
        this.infoContent = infoContent;
    }

    @Override
    public String toString() {
        // Null fields print as the text null inside quotes, for example infoTitle='null', so a
        // missing title and the literal string look the same.
        return "PackageDetailContentInfo{" + "infoOrld='" + infoOrld + '\'' + ", infoTitle='" + infoTitle + '\''
                + ", infoContent='" + infoContent + '\'' + '}';
    }
}
