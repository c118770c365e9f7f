package com.ellevan.jegotrip.myaccount.model;

/**
 * Request body of AccoutLogic.uploadIcon: the avatar image, Base64.
 */
public class UploadIconReq {
    private String icon;

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
