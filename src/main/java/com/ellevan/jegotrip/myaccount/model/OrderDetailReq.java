/*
 * Write-only order number and platform type strings; the platform type is passed as text and not
 * validated here.
 */
package com.ellevan.jegotrip.myaccount.model;

/**
 * 订单详情请求参数.
 */
public class OrderDetailReq {

    private String order_num;
    private String platform_type;

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public void setPlatform_type(String platform_type) {
        this.platform_type = platform_type;
    }
}
