/*
 * Reply to a phone-number login: account id, session token, expiry, return code, return message
 * and message id. Gson fills these from their annotated keys.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.annotations.SerializedName;

public class LoginByPhoneResponse {

    @SerializedName("accountid")
    private String accountid;
    /**
     * A primitive int, so it reads as 0 when the JSON has no expire key.
     */
    @SerializedName("expire")
    private int expire;
    @SerializedName("msgid")
    private String msgid;
    @SerializedName("retcode")
    private String retcode;
    /**
     * Null when the login fails or the reply has no token key; check retcode before using it.
     */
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
    public int getExpire() {
        return expire;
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
