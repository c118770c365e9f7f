package com.ellevan.jegotrip.myaccount.model;

/**
 * Request body of the WeChat/QQ/Weibo log-in and binding: the open id the sign-in SDK gave and the
 * user's profile there.
 */
public class SnsLoginReq {
    private String openId;
    private String nickName;
    private String headImgUrl;
    private String type;

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setType(String type) {
        this.type = type;
    }
}
