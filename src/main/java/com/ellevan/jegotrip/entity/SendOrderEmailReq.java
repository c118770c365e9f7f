/*
 * Request body holding an order number and an email address; it has setters only, so the fields
 * can be read back only through reflection.
 */
package com.ellevan.jegotrip.entity;

/**
 * 订单发送到邮箱的请求参数.
 */
public class SendOrderEmailReq {

    private String order_num;
    private String email;

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
