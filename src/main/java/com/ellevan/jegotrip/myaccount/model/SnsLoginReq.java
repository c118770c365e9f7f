/*
 * Write-only third-party sign-in body; type is a String, so the numeric codes listed above are
 * sent as text such as "1", and nothing here restricts them to those values.
 */
package com.ellevan.jegotrip.myaccount.model;

/**
 * 第三方登录请求参数. type: 1 微信, 3 QQ, 4 微博.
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
