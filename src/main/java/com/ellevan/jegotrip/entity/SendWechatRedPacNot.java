/*
 * Holds a single share activity info id behind a plain getter and setter.
 */
package com.ellevan.jegotrip.entity;

public class SendWechatRedPacNot {
    public String getShareActivityInfoId() {
        return shareActivityInfoId;
    }

    public void setShareActivityInfoId(String shareActivityInfoId) {
        this.shareActivityInfoId = shareActivityInfoId;
    }

    private String shareActivityInfoId;
}
