package com.ellevan.jegotrip.entity;

/**
 * 其他订单详情请求参数: the receipt number of the order.
 */
public class OtherOrderDetail {

    private String receipt_no;

    public void setReceipt_no(String receipt_no) {
        this.receipt_no = receipt_no;
    }
}
