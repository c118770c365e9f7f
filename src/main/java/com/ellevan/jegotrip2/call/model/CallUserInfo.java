/*
 * Serializable holder for one voice-platform login: country code, SIP user name, password and
 * device uuId, filled through setters and read back through getters, with a log-friendly text
 * form.
 */
package com.ellevan.jegotrip2.call.model;

import java.io.Serializable;

/**
 * 登录语音平台用的账号: SIP 用户名, 密码, 设备 uuId 及号码的国家码. 未登录用户拨打时使用申请到的免费账号.
 */
public class CallUserInfo implements Serializable {

    private String countryCode;
    private String username;
    private String password;
    private String uuId;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUuId() {
        return uuId;
    }

    public void setUuId(String uuId) {
        this.uuId = uuId;
    }

    /**
     * 日志中不输出密码
     */
    @Override
    public String toString() {
        // Builds the text by plain concatenation, so a null field prints as null, and password is
        // the one field it omits.
        return "CallUserInfo{countryCode='" + countryCode + "', username='" + username + "', uuId='" + uuId + "'}";
    }
}
