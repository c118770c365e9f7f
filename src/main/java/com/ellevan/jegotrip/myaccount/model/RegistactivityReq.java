/*
 * Holds a channel code and a mobile number, set through setters after the empty constructor; both
 * stay null until set.
 */
package com.ellevan.jegotrip.myaccount.model;

/**
 * 参加注册活动的数据体
 */
public class RegistactivityReq {
    private String channelCode;
    private String mobile;

    public RegistactivityReq() {
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
