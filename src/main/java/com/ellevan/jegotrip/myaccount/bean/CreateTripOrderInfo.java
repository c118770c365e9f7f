/*
 * Serializable bean for a created trip order. Of its fields, only order_num, pay_amount and
 * pay_expire_time have a getter and setter here; the other fields have no accessors in this class.
 */
package com.ellevan.jegotrip.myaccount.bean;

import java.io.Serializable;

public class CreateTripOrderInfo implements Serializable {

    private String orderNo;
    private String limitTime;
    private String description;
    private String name;
    private String travelDate;
    private String price;
    private String summaryPrice;
    private String count;
    private String currency;
    private String order_num;
    /**
     * pay_amount and pay_expire_time are boxed types, so each stays null until it is set instead
     * of defaulting to zero.
     */
    private Double pay_amount;
    private Long pay_expire_time;

    public Long getPay_expire_time() {
        return pay_expire_time;
    }

    public void setPay_expire_time(Long pay_expire_time) {
        this.pay_expire_time = pay_expire_time;
    }

    public Double getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(Double pay_amount) {
        this.pay_amount = pay_amount;
    }

    /**
     * Only pay_expire_time appears in this string, so logged output shows neither the order number
     * nor the amount.
     */
    @Override
    public String toString() {
        return "CreateTripOrderInfo{" +
                "pay_expire_time=" + pay_expire_time +
                '}';
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

}
