/*
 * Write-only sign-up body of five strings: country code and name, mobile, password and verify
 * code; the class checks none of them, so format rules must be enforced by the caller before
 * sending.
 */
package com.ellevan.jegotrip.myaccount.model;

/**
 * 手机号注册请求参数.
 */
public class RegesterReq {

    private String country_code;
    private String country_name;
    private String mobile;
    private String password;
    private String verify_code;

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }
}
