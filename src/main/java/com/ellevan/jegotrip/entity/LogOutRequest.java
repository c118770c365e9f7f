/*
 * Logout request body made of an account id, token, app type and message id. Gson writes each
 * field under its annotated JSON key.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.annotations.SerializedName;

public class LogOutRequest {
    /**
     * The account id and token here must belong to the session being ended; this class only holds
     * them and does no checks.
     */
    @SerializedName("accountid")
    private String accountid;
    @SerializedName("token")
    private String token;
    @SerializedName("app_type")
    private String app_type;
    @SerializedName("msgid")
    private String msgid;
    public void setAccountid(String accountid) {
        this.accountid = accountid;
    }
    public void setToken(String token) {
        this.token = token;
    }
    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }
    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }
    public String getAccountid() {
        return accountid;
    }
    public String getToken() {
        return token;
    }
    public String getApp_type() {
        return app_type;
    }
    public String getMsgid() {
        return msgid;
    }

}
