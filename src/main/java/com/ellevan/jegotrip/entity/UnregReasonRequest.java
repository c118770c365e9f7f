package com.ellevan.jegotrip.entity;

import java.io.Serializable;

/**
 * Query of the reasons offered when the user unsubscribes a package (msgid 10012023), sent as JSON by
 * Gson.
 */
public class UnregReasonRequest implements Serializable {
    private String msgid;
    private String accountid;
    private String token;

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
}
