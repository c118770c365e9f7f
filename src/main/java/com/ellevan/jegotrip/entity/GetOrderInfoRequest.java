/*
 * Carries the five string fields of an order-information request, which Gson serializes under the
 * SerializedName keys; it has accessors only and no logic.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.annotations.SerializedName;

public class GetOrderInfoRequest {
    @SerializedName("msgid")
    private String msgid;
    @SerializedName("token")
    private String token;
    /**
     * The Java name orderNo differs from its JSON key order_no; the annotation decides what goes
     * on the wire, so keep it when renaming the field.
     */
    @SerializedName("order_no")
    private String orderNo;
    @SerializedName("accountid")
    private String accountid;
    /**
     * No setter checks its value, so a field left unset stays null, and Gson leaves null fields
     * out of its output by default.
     */
    @SerializedName("country")
    private String country;

    /**
     * 设置请求消息ID
     */
    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    /**
     * 设置Token
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * 设置订单号
     */
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * 设置用户账号
     */
    public void setAccountid(String accountid) {
        this.accountid = accountid;
    }

    /**
     * 设置国家代码
     */
    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * 获取请求消息ID
     */
    public String getMsgid() {
        return msgid;
    }

    /**
     * 获取Token
     */
    public String getToken() {
        return token;
    }

    /**
     * 获取订单号
     */
    public String getOrderNo() {
        return orderNo;
    }

    /**
     * 获取用户账号
     */
    public String getAccountid() {
        return accountid;
    }

    /**
     * 获取国家代码
     */
    public String getCountry() {
        return country;
    }
}
