/*
 * Receives the login reply that Gson parses from JSON. Missing String keys leave their fields
 * null, and a missing "expire" leaves the int field at 0.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.annotations.SerializedName;

public class SinaResponse {
    @SerializedName(value = "accountid")
    private String accountid;
    /**
     * expire is read as an int. A non-numeric value under this key makes Gson throw a
     * JsonSyntaxException.
     */
    @SerializedName(value = "expire")
    private int expire;
    @SerializedName(value = "msgid")
    private String msgid;
    @SerializedName(value = "retcode")
    private String retcode;
    @SerializedName(value = "retmsg")
    private String retmsg;
    @SerializedName(value = "username")
    private String username;
    /**
     * The token is kept exactly as parsed. This class neither checks nor changes it.
     */
    @SerializedName(value = "token")
    private String token;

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

    public void setUsername(String username) {
        this.username = username;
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

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }
}
