/*
 * Holds the fields for a request about an order, which Gson serializes with the keys msgid,
 * accountid, token and order_no. Each field stays null until its setter is called.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.annotations.SerializedName;

public class TimeLeftRequest {
    @SerializedName(value = "msgid")
    private String msgid;
    @SerializedName(value = "accountid")
    private String accountid;
    @SerializedName(value = "token")
    private String token;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setAccountid(String accountid) {
        this.accountid = accountid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOrderNo() {
        return orderNo;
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

    /**
     * The Java field orderNo maps to the JSON key "order_no". The field is declared at the end of
     * the class, but that does not affect serialization.
     */
    @SerializedName(value = "order_no")
    private String orderNo;

}
