/*
 * Receives a reply that Gson parses from JSON. It holds an order number, a msgid, a retcode and an
 * integer countdown. The fields are declared after all the accessors. Gson finds them through
 * their annotations.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.annotations.SerializedName;

public class TimeLeftResponse {
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public void setRetcode(String retcode) {
        this.retcode = retcode;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getCountdown() {
        return countdown;
    }

    public String getMsgid() {
        return msgid;
    }

    public String getRetcode() {
        return retcode;
    }

    @SerializedName(value = "order_no")
    private String orderNo;
    @SerializedName(value = "msgid")
    private String msgid;
    @SerializedName(value = "retcode")
    private String retcode;
    /**
     * countdown is an int, so a reply that lacks the key leaves it at 0. Callers cannot tell that
     * apart from a value of exactly 0.
     */
    @SerializedName(value = "countdown")
    private int countdown;
}
