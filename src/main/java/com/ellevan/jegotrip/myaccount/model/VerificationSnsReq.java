/*
 * Write-only body of country code, mobile and code type; it carries no code, which is what
 * separates it from VerificationReq.
 */
package com.ellevan.jegotrip.myaccount.model;

/**
 * 获取验证码请求参数.
 */
public class VerificationSnsReq {

    private String country_code;
    private String mobile;
    private String type; // 验证码类型

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setType(String type) {
        this.type = type;
    }
}
