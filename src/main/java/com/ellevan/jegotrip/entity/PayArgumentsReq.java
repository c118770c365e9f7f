package com.ellevan.jegotrip.entity;

/**
 * 支付参数请求参数: the order and the payment type.
 */
public class PayArgumentsReq {

    private String order_num;
    private int type; // 支付方式

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public void setType(int type) {
        this.type = type;
    }
}
