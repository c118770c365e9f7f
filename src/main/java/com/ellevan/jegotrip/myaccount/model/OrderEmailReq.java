package com.ellevan.jegotrip.myaccount.model;

/**
 * Request body of AccoutLogic.sendOrderEmail: the order number and the address the bill goes to.
 */
public class OrderEmailReq {
    private String order_num;
    private String email;

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
