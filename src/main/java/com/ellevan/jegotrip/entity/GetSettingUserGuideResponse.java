/*
 * Holds five string fields that Gson fills from the JSON keys named in the annotations; there is
 * no logic beyond the accessors.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 设置界面中“使用指南”Response
 */
public class GetSettingUserGuideResponse {
    @SerializedName("msgid")
    private String msgid;
    @SerializedName("retcode")
    private String retcode;

    @SerializedName("retmsg")
    private String retmsg;

    /**
     * The JSON key is the all-lowercase appversion while the Java field is appVersion; the
     * annotation bridges the two.
     */
    @SerializedName("appversion")
    private String appVersion;

    @SerializedName("imageurl")
    private String imageurl;

    /**
     * retmsg has a getter but no setter, so only Gson's reflective field assignment sets it.
     */
    public String getRetmsg() {
        return retmsg;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getRetcode() {
        return retcode;
    }

    public void setRetcode(String retcode) {
        this.retcode = retcode;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }
}
