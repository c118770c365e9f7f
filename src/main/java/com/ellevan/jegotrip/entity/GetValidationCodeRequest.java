/*
 * Request body for asking the server for a validation code. It holds the country code, phone,
 * password, app type and message id, and Gson writes each field under its @SerializedName key.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.annotations.SerializedName;

public class GetValidationCodeRequest {
    /**
     * Stored exactly as given. Unlike LoginByPhoneRequest, this class does not strip a leading
     * plus sign, so callers must pass the form the server expects.
     */
    @SerializedName("country_code")
    private String country_code;
    @SerializedName("password")
    private String password;
    @SerializedName("app_type")
    private String app_type;
    @SerializedName("phone")
    private String phone;
    @SerializedName("msgid")
    private String msgid;
    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }
    public void setPassword(String password) {
        this.password = password;
    }
    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }
    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }
    public String getCountry_code() {
        return country_code;
    }
    public String getPassword() {
        return password;
    }
    public String getApp_type() {
        return app_type;
    }
    public String getPhone() {
        return phone;
    }
    public String getMsgid() {
        return msgid;
    }

}
