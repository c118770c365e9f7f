/*
 * Write-only body of four strings for mobile and password sign-in; unlike the other requests its
 * fields use camelCase, so serializing by field name emits countryCode, not country_code.
 */
package com.ellevan.jegotrip.myaccount.model;

/**
 * 手机号密码登录请求参数.
 */
public class LoadingReq {

    private String countryCode;
    private String mobile;
    private String password;
    private String logintype;

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setLogintype(String logintype) {
        this.logintype = logintype;
    }
}
