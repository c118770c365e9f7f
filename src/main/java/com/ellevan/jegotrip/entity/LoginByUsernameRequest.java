/*
 * Request body for logging in with a username and password. It also carries the app type, message
 * id, login type, device id, device type and software version. Gson writes each field under its
 * @SerializedName key. Unlike the phone login request, it has no country code, and none of its
 * setters change their input.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.annotations.SerializedName;

public class LoginByUsernameRequest {
    @SerializedName("app_type")
    private String app_type;
    @SerializedName("msgid")
    private String msgid;
    /**
     * Sent as given, with no trimming or formatting applied.
     */
    @SerializedName("username")
    private String username;
    @SerializedName("password")
    private String password;
    @SerializedName("logintype")
    private String logintype;
    /**
     * The four device fields stay null unless set and are then left out under Gson's default
     * settings.
     */
    @SerializedName("device_id")
    private String device_id;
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

    public void setPassword(String password) {
        this.password = password;
    }
    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }
    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }
    public void setUsername(String username) {
        this.username = username;
    }
    public String getPassword() {
        return password;
    }
    public String getApp_type() {
        return app_type;
    }
    public String getMsgid() {
        return msgid;
    }
    public String getUsername() {
        return username;
    }

}
