/*
 * Write-only order number and destination email; neither is checked for format here.
 */
package com.ellevan.jegotrip.myaccount.model;

/**
 * 订单发送邮箱请求参数.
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
