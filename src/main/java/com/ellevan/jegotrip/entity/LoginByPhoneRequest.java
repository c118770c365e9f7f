/*
 * Request body for logging in with a phone number. It carries the country code, phone, password
 * and app type, plus the device id, device type, software version and login type. Gson writes each
 * field under its @SerializedName key. Only the country code setter changes its input.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.annotations.SerializedName;

public class LoginByPhoneRequest {
    /**
     * Always holds the code without plus signs once it has been set through setCountry_code.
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
    /**
     * Device id, login type, device type and software version stay null unless set; Gson's default
     * settings leave null fields out of the JSON.
     */
    @SerializedName("device_id")
    private String device_id;
    @SerializedName("logintype")
    private String logintype;
    @SerializedName("device_type")
    private String device_type;
    @SerializedName("software_version")
    private String software_version;

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getLogintype() {
        return logintype;
    }

    public void setLogintype(String logintype) {
        this.logintype = logintype;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getSoftware_version() {
        return software_version;
    }

    public void setSoftware_version(String software_version) {
        this.software_version = software_version;
    }

    public void setCountry_code(String country_code) {
        // Removes every '+' sign, so "+86" is stored as "86". A null argument throws
        // NullPointerException here, before any assignment.
        this.country_code = country_code.replace("+", "");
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
