/*
 * Request body holding an order number and a token; it has setters only, so reading the fields
 * back needs reflection.
 */
package com.ellevan.jegotrip.entity;

/**
 * 支付前获取订单参数的请求参数.
 */
public class PreOrderPayReq {

    private String order_no;
    private String token;

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
