/*
 * Write-only holder of eight strings covering several sign-in forms; the caller sets only the
 * fields its form needs, and the rest stay null.
 */
package com.ellevan.jegotrip.myaccount.model;

/**
 * 登录请求参数: mobile with verify code or password, or a third-party open id bound to the mobile.
 */
public class LoginReq {

    /**
     * country_code and country_name are separate fields, so nothing here keeps them consistent
     * with each other.
     */
    private String country_code;
    private String country_name;
    private String mobile;
    private String verify_code;
    private String password;
    private String p_token;
    private String type; // 第三方类型
    /**
     * open_id pairs with type; neither is checked against the other here.
     */
    private String open_id;

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setP_token(String p_token) {
        this.p_token = p_token;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }
}
