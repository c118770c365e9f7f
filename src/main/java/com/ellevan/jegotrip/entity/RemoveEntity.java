/*
 * Serializable holder for one receipt number, exposed through a plain getter and setter.
 */
package com.ellevan.jegotrip.entity;

import java.io.Serializable;

public class RemoveEntity implements Serializable{
    private String receipt_no;

    public String getReceipt_no() {
        return receipt_no;
    }

    public void setReceipt_no(String receipt_no) {
        this.receipt_no = receipt_no;
    }
}
