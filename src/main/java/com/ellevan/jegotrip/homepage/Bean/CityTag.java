/*
 * Holds one shortcut icon as plain fields with direct getters and setters. JourneyCityTagAdapter
 * reads name, icon, label and isRemind from it to draw each cell.
 */
package com.ellevan.jegotrip.homepage.Bean;

import java.io.Serializable;

/**
 * One shortcut icon of the home page (api/destination/v1/init/cityTag, body.tags[]).
 * tagType -1 means none; 100-105 are the built-in shortcuts (see JourneyFragment.setShortCutOnclick).
 */
public class CityTag implements Serializable {

    private String name;
    /**
     * tagType reads 0 until set, which is neither the -1 "none" value nor one of 100 to 105.
     */
    private int tagType;
    private String icon;
    private String link;
    private String priority;
    private String label;
    /**
     * isRemind is text. The adapter shows the label badge only when this equals "1" and the label
     * is non-empty, so any other value, null included, hides the badge.
     */
    private String isRemind;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPriority(String priority) {
        this.priority = priority;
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
