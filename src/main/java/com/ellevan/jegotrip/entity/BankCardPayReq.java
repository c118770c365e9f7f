/*
 * Request parameters for paying an order with a saved bank card.
 */
package com.ellevan.jegotrip.entity;

/**
 * 银行卡支付参数
 */
public class BankCardPayReq {
    private String orderNo;//订单号
    private String umPayId;// 	银行卡ID

    public String getOrderNo() {
        return orderNo;
    }

    public String getUmPayId() {
        return umPayId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setUmPayId(String umPayId) {
        this.umPayId = umPayId;
    }
}
