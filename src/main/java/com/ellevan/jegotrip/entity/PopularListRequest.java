/*
 * Carries three string fields, msgid, accountid and token, that Gson writes to JSON under the same
 * keys. A field that is never set stays null.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.annotations.SerializedName;

public class PopularListRequest {
    @SerializedName(value = "msgid")
    private String msgid;
    @SerializedName(value = "accountid")
    private String accountid;
    @SerializedName(value = "token")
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
