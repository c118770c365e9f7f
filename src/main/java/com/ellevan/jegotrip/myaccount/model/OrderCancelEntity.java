package com.ellevan.jegotrip.myaccount.model;

/**
 * 取消订单请求参数; also posted on the EventBus after a cancel so that the order lists refresh.
 */
public class OrderCancelEntity {

    private String order_num;

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }
}
