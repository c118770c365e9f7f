/*
 * Holds the country code, mobile and verify code as strings, set one by one; with no getters,
 * nothing but reflection reads them.
 */
package com.ellevan.jegotrip.myaccount.model;

/**
 * 更换手机号请求参数.
 */
public class AlterPhoneReq {

    private String country_code;
    private String mobile;
    private String verify_code;

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }
}
