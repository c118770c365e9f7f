/*
 * Holds one third-party platform's app credentials and callback address as four Strings with
 * getters and setters.
 */
package com.ellevan.jegotrip.entity;

/**
 * 第三方平台(微信、QQ、微博)配置, typeId 1 微信, 3 QQ, 4 微博
 */
public class SnsConfigBean {

    /**
     * 平台类型
     */
    private String typeId;

    /**
     * 应用 id
     */
    private String appId;

    /**
     * 应用密钥
     */
    private String appKey;

    /**
     * 授权回调地址
     */
    private String redirectUrl;

    /**
     * typeId is a String, so selecting a platform means equals("1"), equals("3") or equals("4"),
     * not ==.
     */
    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Returns the key unchanged; nothing here masks or checks it.
     */
    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
}
