/*
 * Serializable bean of eleven String fields with plain getters and setters. No value is computed
 * or validated here; it carries exactly what the caller sets.
 */
package com.ellevan.jegotrip.entity;

import java.io.Serializable;

/**
 * The user and device data handed to H5 pages and React Native (getUserInfo), as JSON.
 */
public class JegoTripUserInfo implements Serializable {
    private String userCode;    //账号
    /**
     * token and nToken are independent fields, and setting one does not clear the other. A caller
     * that switches between logged-in and logged-out state must reset the stale one itself.
     */
    private String token;
    private String userId;
    private String mobile;
    private String operator;    //运营商
    private String deviceId;
    private String os;
    private String device;
    private String channel;     //渠道
    private String appVer;
    private String nToken;      //未登录时的会话

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getAppVer() {
        return appVer;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    /**
     * The accessors keep the field's lower-case n (getnToken, setnToken), so code that looks them
     * up by name must use this spelling.
     */
    public String getnToken() {
        return nToken;
    }

    public void setnToken(String nToken) {
        this.nToken = nToken;
    }
}
