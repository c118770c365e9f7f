package com.ellevan.jegotrip.entity;

import com.google.gson.a.c_2;

/**
 * Same fields as LoginByPhoneResponse, kept as a separate type for the username login.
 */
public class LoginByUsernameResponse {
    @c_2(a = "accountid")
    private String accountid;
    /**
     * expire is a primitive int, so it reads 0 when not set.
     */
    @c_2(a = "expire")
    private int expire;
    @c_2(a = "msgid")
    private String msgid;
    @c_2(a = "retcode")
    private String retcode;
    @c_2(a = "token")
    private String token;
    @c_2(a = "retmsg")
    private String retmsg;

    public String getRetmsg() {
        return retmsg;
    }

    public void setRetmsg(String retmsg) {
        this.retmsg = retmsg;
    }

    public void setAccountid(String accountid) {
        this.accountid = accountid;
    }
    public void setExpire(int expire) {
        this.expire = expire;
    }
    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }
    public void setRetcode(String retcode) {
        this.retcode = retcode;
    }
    public void setToken(String token) {
        this.token = token;
    }
    public String getAccountid() {
        return accountid;
    }
    public int getExpire() {
        return expire;
    }
    public String getMsgid() {
        return msgid;
    }
    public String getRetcode() {
        return retcode;
    }
    public String getToken() {
        return token;
    }

}
