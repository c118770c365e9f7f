/*
 * Plain holder for an order number, an int reason and a description; nothing is validated, reason
 * defaults to 0 and both strings stay null until set.
 */
package com.ellevan.jegotrip.myaccount.model;

public class OrdeSubSrcReq {
    private int reason;
    private String order_num;
    private String describ;

    public String getDescrib() {
        return describ;
    }

    public String getOrder_num() {
        return order_num;
    }

    public int getReason() {
        return reason;
    }

    public void setDescrib(String describ) {
        this.describ = describ;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }
}
