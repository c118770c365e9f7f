/*
 * Serializable request bean with account id, msgid, token and a start and end date, all Strings
 * with pass-through accessors.
 */
package com.ellevan.jegotrip.entity;

import java.io.Serializable;

/**
 * Request of the user's roaming data use between two dates.
 */
public class GetRoamingDataRequest implements Serializable {
    private String accountid;
    private String msgid;
    private String token;
    /**
     * The dates are plain strings. This class checks neither their format nor that startdate is
     * not after enddate, so the caller must supply both in the form the server expects.
     */
    private String startdate;
    private String enddate;

    public String getAccountid() {
        return accountid;
    }

    public void setAccountid(String accountid) {
        this.accountid = accountid;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }
}
