/*
 * Serializable holder for share data: URL, title, description, icon and an activity-info id. Each
 * is a plain string, set and read through its own accessor with no checks.
 */
package com.ellevan.jegotrip.luckmoney;

import java.io.Serializable;

/**
 * 分享 返回
 */

public class RedLuckmoneyShare implements Serializable {
    private String shareUrl; //分享url
    private String shareTitle;
    private String shareDesc;
    private String shareIcon;
    private String shareActivityInfoId;

    public String getShareActivityInfoId() {
        return shareActivityInfoId;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    @Override
    public String toString() {
        // Prints all five fields, each single-quoted; a null field prints as null inside the
        // quotes.
        return "RedLuckmoneyShare{" + "shareUrl='" + shareUrl + '\'' + ", shareTitle='" + shareTitle + '\'' + ", shareDesc='" + shareDesc + '\'' + ", shareIcon='" + shareIcon + '\'' + ", shareActivityInfoId='" + shareActivityInfoId + '\'' + '}';
    }

    public void setShareActivityInfoId(String shareActivityInfoId) {
        this.shareActivityInfoId = shareActivityInfoId;
    }

    public void setShareIcon(String shareIcon) {
        this.shareIcon = shareIcon;
    }

    public String getShareIcon() {
        return shareIcon;
    }

    public String getShareTitle() {
        return shareTitle;
    }
}
