package com.ellevan.jegotrip.myaccount.model;

/**
 * Request body of AccoutLogic.loginByMobile: country code without "+", mobile, password and login
 * type.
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
