/*
 * Request body for pay channel data. It carries the account id, message id, token and an order
 * channel id, and Gson writes each under its @SerializedName key.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.annotations.SerializedName;

public class PayChannelRequest {

    @SerializedName("accountid")
    private String accountid;

    @SerializedName("msgid")
    private String msgid;

    @SerializedName("token")
    private String token;

    /**
     * Boxed Integer, so it stays null until set. Under Gson's default settings a null value is
     * left out of the JSON instead of being sent as 0.
     */
    @SerializedName("order_channel_id")
    private Integer order_channel_id;

    public String getAccountid() {
        return accountid;
    }

    public void setAccountid(String accountid) {
        this.accountid = accountid;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Integer getOrder_channel_id() {
        return order_channel_id;
    }

    public void setOrder_channel_id(Integer order_channel_id) {
        this.order_channel_id = order_channel_id;
    }
}
