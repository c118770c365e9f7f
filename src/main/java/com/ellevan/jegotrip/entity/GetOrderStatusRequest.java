/*
 * Holds the five string fields of an order-status request, which Gson serializes under the
 * SerializedName keys; it has plain setters and getters and no checks.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.annotations.SerializedName;

public class GetOrderStatusRequest {

    /**
     * Here the Java names equal their JSON keys, so order_no keeps its underscore, unlike
     * GetOrderInfoRequest, whose orderNo field maps to the same key.
     */
    @SerializedName("order_no")
    private String order_no;
    @SerializedName("accountid")
    private String accountid;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("msgid")
    private String msgid;
    @SerializedName("token")
    private String token;

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setAccountid(String accountid) {
        this.accountid = accountid;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getAccountid() {
        return accountid;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMsgid() {
        return msgid;
    }

    public String getToken() {
        return token;
    }
}
