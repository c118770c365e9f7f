package com.ellevan.jegotrip.myaccount.model;

/**
 * Request body of the SMS code requests for a phone number (type, mobile, country_code).
 */
public class VerificationSnsReq {
    private String country_code;
    private String mobile;
    private String type;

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
