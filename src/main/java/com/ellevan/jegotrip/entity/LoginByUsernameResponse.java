/*
 * Reply to a username login. It has the same fields and keys as LoginByPhoneResponse: account id,
 * expiry, message id, return code, token and return message.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.annotations.SerializedName;

public class LoginByUsernameResponse {
    @SerializedName("accountid")
    private String accountid;
    /**
     * A primitive int, so it defaults to 0 when the key is missing.
     */
    @SerializedName("expire")
    private int expire;
    @SerializedName("msgid")
    private String msgid;
    @SerializedName("retcode")
    private String retcode;
    @SerializedName("token")
    private String token;
    @SerializedName("retmsg")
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
