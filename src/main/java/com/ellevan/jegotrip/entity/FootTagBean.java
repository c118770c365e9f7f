package com.ellevan.jegotrip.entity;

/**
 * A label on a bottom tab (足迹标签). tagType 300-304 names the tab (traffic, life, flow, phone,
 * account); label is the badge text, or "label_null_cache" for a plain red dot; only tags with
 * isRemind "1" are shown.
 */
public class FootTagBean {
    private String tagType;
    private String label;
    private String isRemind;

    public String getTagType() {
        return tagType;
    }

    public void setTagType(String tagType) {
        this.tagType = tagType;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getIsRemind() {
        return isRemind;
    }

    public void setIsRemind(String isRemind) {
        this.isRemind = isRemind;
    }
}
