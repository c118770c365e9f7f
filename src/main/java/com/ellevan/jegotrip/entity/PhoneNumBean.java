package com.ellevan.jegotrip.entity;

/**
 * A phone number split into its country code ("+86") and the number without it.
 */
public class PhoneNumBean {

    private String countryCode;
    private String phoneNum;

    public String getCountryCode() {
        return countryCode;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    @Override
    public String toString() {
        return "PhoneNumBean{countryCode='" + countryCode + "', phoneNum='" + phoneNum + "'}";
    }
}
