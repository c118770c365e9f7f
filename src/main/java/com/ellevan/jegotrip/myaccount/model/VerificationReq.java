/*
 * Write-only body for checking a verify code: country code, mobile, the code itself and a type
 * string, all set by the caller and none validated here.
 */
package com.ellevan.jegotrip.myaccount.model;

/**
 * 校验验证码请求参数.
 */
public class VerificationReq {

    private String country_code;
    private String mobile;
    private String verify_code;
    private String type;

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }

    public void setType(String type) {
        this.type = type;
    }
}
