/*
 * Holds an order number and a platform type as two strings, set and read through plain accessors
 * with no checks or conversion.
 */
package com.ellevan.jegotrip.entity;

public class PaySucceedOrderReq {
    private String order_num;
    private String platform_type;

    public String getOrder_num() {
        return order_num;
    }

    public String getPlatform_type() {
        return platform_type;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public void setPlatform_type(String platform_type) {
        this.platform_type = platform_type;
    }
}
