package com.ellevan.jegotrip.entity;

/**
 * 零元订单确认请求参数.
 */
public class ZeroConfirm {

    private String order_num;

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }
}
