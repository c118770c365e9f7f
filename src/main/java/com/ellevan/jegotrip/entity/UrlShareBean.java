/*
 * Holds one share configuration: the entry label, the kind of share, the shared title, text, link
 * or image, and an activity id. Being Serializable, it can be passed as one piece in an Intent.
 */
package com.ellevan.jegotrip.entity;

import java.io.Serializable;

/**
 * What a page offers to share (from the server's share config): title, text, link or picture, and the
 * red-packet activity the share may earn.
 */
public class UrlShareBean implements Serializable {
    private String entranceText;    //分享入口文字
    /**
     * Compare with equals("0") or equals("1"), since a null type matches neither value.
     */
    private String shareType;       //"0" 分享链接, "1" 分享图片
    private String shareTitle;
    private String shareText;
    /**
     * shareUrl and shareImg are both present on every instance; shareType, not whether they are
     * null, tells which one applies.
     */
    private String shareUrl;
    private String shareImg;
    /**
     * A String, unlike the int id below, so the two keys cannot be compared directly.
     */
    private String activityId;      //活动编号
    /**
     * A primitive int, so a missing id reads as 0.
     */
    private int id;                 //分享配置编号

    public String getEntranceText() {
        return entranceText;
    }

    public void setEntranceText(String entranceText) {
        this.entranceText = entranceText;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
