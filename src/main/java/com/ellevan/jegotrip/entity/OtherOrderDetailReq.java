/*
 * Request body holding an order number and a token; it has setters only, so the fields can be read
 * back only through reflection.
 */
package com.ellevan.jegotrip.entity;

/**
 * 其他订单详情请求参数.
 */
public class OtherOrderDetailReq {

    private String order_no;
    private String token;

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
