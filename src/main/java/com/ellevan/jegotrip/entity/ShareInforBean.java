package com.ellevan.jegotrip.entity;

/**
 * The user's invite share (getWechatInvite body): title, text, image and the links shared to
 * WeChat and Weibo. Read by Gson.
 */
public class ShareInforBean {

    private String title;
    private String desc;
    private String imageUrl;
    private String wechatLink;
    private String weiboLink;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getWechatLink() {
        return wechatLink;
    }

    public String getWeiboLink() {
        return weiboLink;
    }
}
