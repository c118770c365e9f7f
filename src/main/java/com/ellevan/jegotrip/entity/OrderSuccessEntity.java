/*
 * Serializable holder for an order status, a value string and a flag. The fields are public, so
 * code can read or write them directly as well as through the accessors.
 */
package com.ellevan.jegotrip.entity;

import java.io.Serializable;

public class OrderSuccessEntity implements Serializable {
    public String order_status;
    public String value;
    /**
     * Boxed Boolean, so it is null until set, and unboxing it into a boolean condition then throws
     * NullPointerException.
     */
    public Boolean bank_card_select;

    public OrderSuccessEntity() {
    }

    public OrderSuccessEntity(String value) {
        this.value = value;
    }

    public Boolean getBank_card_select() {
        return bank_card_select;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getValue() {
        return value;
    }

    public void setBank_card_select(Boolean bank_card_select) {
        this.bank_card_select = bank_card_select;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
