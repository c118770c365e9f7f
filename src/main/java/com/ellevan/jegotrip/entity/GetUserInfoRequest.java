/*
 * Request body carrying an account id, message id and token. Gson writes each field under the JSON
 * key named in its @SerializedName.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.annotations.SerializedName;

public class GetUserInfoRequest {
    /**
     * The annotation fixes the JSON key, so renaming the Java field does not change the wire
     * format.
     */
    @SerializedName("accountid")
    private String accountid;
    @SerializedName("msgid")
    private String msgid;
    @SerializedName("token")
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
