/*
 * Holds the fields for an order request, which Gson turns into a JSON object with snake_case or
 * lowercase keys. Each field is a String and stays null until its setter is called. Gson leaves
 * null fields out of the JSON it writes by default, so any value that is never set is simply
 * missing from the output.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.annotations.SerializedName;

public class PlaceOrderRequest {
    @SerializedName(value = "accountid")
    private String accountid;
    @SerializedName(value = "pay_channel_id")
    private String pay_channel_id;
    @SerializedName(value = "productid")
    private String productid;
    @SerializedName(value = "order_channel_id")
    private String order_channel_id;
    @SerializedName(value = "msgid")
    private String msgid;
    /**
     * This is the only field whose Java name differs from its key: orderNum is written as
     * "order_num", so code that builds JSON by hand must use the key, not the field name.
     */
    @SerializedName(value = "order_num")
    private String orderNum;
    @SerializedName(value = "token")
    private String token;
    @SerializedName(value = "username")
    private String username;
    /**
     * Unlike most fields in this class, ordertype has both a getter and a setter declared together
     * near the top. Its JSON key is "ordertype".
     */
    @SerializedName(value = "ordertype")
    private String ordertype;

    public String getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    public void setAccountid(String accountid) {
        this.accountid = accountid;
    }

    public void setPay_channel_id(String pay_channel_id) {
        this.pay_channel_id = pay_channel_id;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public void setOrder_channel_id(String order_channel_id) {
        this.order_channel_id = order_channel_id;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAccountid() {
        return accountid;
    }

    public String getPay_channel_id() {
        return pay_channel_id;
    }

    public String getProductid() {
        return productid;
    }

    public String getOrder_channel_id() {
        return order_channel_id;
    }

    public String getMsgid() {
        return msgid;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }
}
