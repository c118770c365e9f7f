/*
 * Holds the fields for a login request made with a third-party account, which Gson serializes to
 * JSON. Some fields are declared after their own getters and setters, but Gson maps each one by
 * its @SerializedName key, not by where it appears in the class. All fields are Strings and stay
 * null until set.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.annotations.SerializedName;

public class SinaRequest {
    /**
     * Written under the key "access_token". Nothing in this class checks or transforms the value
     * before it is stored.
     */
    @SerializedName(value = "access_token")
    private String access_token;
    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    /**
     * device_id and logintype are declared below the accessors for device_id and above the rest of
     * the fields.
     */
    @SerializedName(value = "device_id")
    private String device_id;
    @SerializedName(value = "logintype")
    private String logintype;
    @SerializedName(value = "uid")
    private String uid;
    @SerializedName(value = "app_type")
    private String app_type;
    @SerializedName(value = "screen_name")
    private String screen_name;
    @SerializedName(value = "icon")
    private String icon;
    @SerializedName(value = "msgid")
    private String msgid;
    /**
     * The JSON object carries sina_name and screen_name as two separate keys. Each has its own
     * setter, and neither is copied into the other.
     */
    @SerializedName(value = "sina_name")
    private String sina_name;
    @SerializedName(value = "username")
    private String username;
    @SerializedName(value = "device_type")
    private String device_type;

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

    /**
     * software_version is declared between its accessors and the remaining setters, and is
     * serialized under the key "software_version".
     */
    @SerializedName(value = "software_version")
    private String software_version;
    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public void setScreen_name(String screen_name) {
        this.screen_name = screen_name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public void setSina_name(String sina_name) {
        this.sina_name = sina_name;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getUid() {
        return uid;
    }

    public String getApp_type() {
        return app_type;
    }

    public String getScreen_name() {
        return screen_name;
    }

    public String getIcon() {
        return icon;
    }

    public String getMsgid() {
        return msgid;
    }

    public String getSina_name() {
        return sina_name;
    }

    public String getUsername() {
        return username;
    }
}
