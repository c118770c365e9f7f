/*
 * Holds the fields for a registration request, which Gson converts to JSON under the keys in the
 * annotations. Fields are declared between the accessors, but Gson matches them by annotation
 * rather than by position, so their scattered order does not change the key mapping. Only
 * setCountry_code changes its input; every other setter stores its value as given.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.annotations.SerializedName;

public class RegisterRequest {
    /**
     * Sent under the key "invitation_code". It stays null, and is left out of Gson's output by
     * default, unless setInvitation_code is called.
     */
    @SerializedName(value = "invitation_code")
    private String invitation_code;


    @SerializedName(value = "app_type")
    private String app_type;
    @SerializedName(value = "phone")
    private String phone;
    @SerializedName(value = "verify_code")
    private String verify_code;
    @SerializedName(value = "password")
    private String password;
    @SerializedName(value = "country_code")
    private String country_code;

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    /**
     * The device_id and logintype fields are declared after their accessors, but they are
     * serialized in the same way as the others.
     */
    @SerializedName(value = "device_id")
    private String device_id;
    @SerializedName(value = "logintype")
    private String logintype;

    public String getLogintype() {
        return logintype;
    }

    public void setLogintype(String logintype) {
        this.logintype = logintype;
    }

    public void setCountry_code(String country_code) {
        // Removes every "+" from the value before storing it, so "+86" is stored as "86". A null
        // argument throws NullPointerException, because replace is called on it directly.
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

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setSoftware_version(String software_version) {
        this.software_version = software_version;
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

    public String getVerify_code() {
        return verify_code;
    }

    public String getDevice_type() {
        return device_type;
    }

    public String getSoftware_version() {
        return software_version;
    }

    /**
     * The fields msgid, device_type and software_version are declared near the end of the class,
     * below their accessors. Their keys match their names.
     */
    @SerializedName(value = "msgid")
    private String msgid;
    @SerializedName(value = "device_type")
    private String device_type;
    @SerializedName(value = "software_version")
    private String software_version;

    public String getInvitation_code() {
        return invitation_code;
    }

    public void setInvitation_code(String invitation_code) {
        this.invitation_code = invitation_code;
    }
}
