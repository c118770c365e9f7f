/*
 * Write-only request for the user guide image: six String fields set through setters, each mapped
 * by @SerializedName to a lower-case JSON key.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 设置界面中“使用指南”Request: the device model, app and Android versions and screen density
 * the user guide image is chosen for (msgid 10013005).
 */
public class GetSettingUserGuideRequest implements Serializable {

    @SerializedName("msgid")
    private String msgid;
    @SerializedName("model")
    private String model;
    /**
     * Here the JSON keys differ from the field names: appVersion goes out as "appversion",
     * androidVersion as "androidversion" and functionType as "functiontype". Renaming a field
     * keeps the key, but editing an annotation changes the request.
     */
    @SerializedName("appversion")
    private String appVersion;
    @SerializedName("androidversion")
    private String androidVersion;
    @SerializedName("screensize")
    private String screensize;
    /**
     * functionType stays null if setFunctionType is never called.
     */
    @SerializedName("functiontype")
    private String functionType;

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public void setScreensize(String screensize) {
        this.screensize = screensize;
    }

    public void setFunctionType(String functionType) {
        this.functionType = functionType;
    }
}
