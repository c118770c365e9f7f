/*
 * Serializable request bean with a getter and setter for each of its seven String fields. The type
 * and buyerflag codes and the optional dates are stored as text and are not checked here.
 */
package com.ellevan.jegotrip.entity;

import java.io.Serializable;

/**
 * Query of the user's overseas data-package orders (msgid 10012004): type "1" all, "2" not activated,
 * "3" activated, "4" expired, "5" unsubscribed; buyerflag "3" any phone; optional time range.
 * Sent as JSON by Gson.
 */
public class GetFlowWorldInfoRequest implements Serializable {
    private String msgid;
    private String accountid;
    private String token;
    /**
     * type holds one of the codes "1" to "5" as text, and an out-of-range value is not rejected
     * here.
     */
    private String type;
    /**
     * starttime and endtime are left null when no range is wanted. Gson omits null fields from its
     * output unless it is configured to serialize nulls, and this class enforces no date format.
     */
    private String starttime;
    private String endtime;
    private String buyerflag;

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getAccountid() {
        return accountid;
    }

    public void setAccountid(String accountid) {
        this.accountid = accountid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getBuyerflag() {
        return buyerflag;
    }

    public void setBuyerflag(String buyerflag) {
        this.buyerflag = buyerflag;
    }
}
