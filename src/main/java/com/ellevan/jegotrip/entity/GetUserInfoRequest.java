package com.ellevan.jegotrip.entity;

import com.google.gson.a.c_2;

/**
 * Request for the user information of accountid, sent with the session token and msgid.
 */
public class GetUserInfoRequest {
    @c_2(a = "accountid")
    private String accountid;
    @c_2(a = "msgid")
    private String msgid;
    @c_2(a = "token")
    private String token;
    public void setAccountid(String accountid) {
        this.accountid = accountid;
    }
    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }
    public void setToken(String token) {
        this.token = token;
    }
    public String getAccountid() {
        return accountid;
    }
    public String getMsgid() {
        return msgid;
    }
    public String getToken() {
        return token;
    }

}
