package com.ellevan.jegotrip.myaccount.model;

/**
 * 上传头像请求参数: the uploaded image address.
 */
public class UploadIconReq {

    private String icon;

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
