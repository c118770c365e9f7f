package com.ellevan.jegotrip.entity;

/**
 * Request body of AccoutLogic.getOtherOrderDetail: the receipt number of a third-party order.
 */
public class OtherOrderDetail {
    private String receipt_no;

    public void setReceipt_no(String receipt_no) {
        this.receipt_no = receipt_no;
    }
}
