package com.ellevan.jegotrip.entity;

import com.google.gson.a.c_2;

/**
 * 设置界面中“使用指南”Response
 */
public class GetSettingUserGuideResponse {
    @c_2(a = "msgid")
    private String msgid;
    @c_2(a = "retcode")
    private String retcode;

    /**
     * retmsg has a getter but no setter, so code that fills this object only through setters
     * leaves it null.
     */
    @c_2(a = "retmsg")
    private String retmsg;

    /**
     * The field is named appVersion, but its annotation value is the all-lowercase "appversion".
     */
    @c_2(a = "appversion")
    private String appVersion;

    @c_2(a = "imageurl")
    private String imageurl;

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
