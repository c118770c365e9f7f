package com.ellevan.jegotrip.entity;

import java.io.Serializable;

/**
 * The order number of an order to cancel: the request body of CmiLogic.cancelOrder, and the
 * EventBus event type the order lists refresh on. Being Serializable, it can be passed
 * wherever a Serializable is required.
 */
public class OrderCancelEntity implements Serializable {
    private String order_num;

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }
}
