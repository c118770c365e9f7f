/*
 * Order-to-pay record read through getters; only limitTime also has a setter, so it is the one
 * value callers can overwrite after filling.
 */
package com.ellevan.jegotrip.myaccount.model;

import java.io.Serializable;

/**
 * A trip (life service) order to pay, as preOrderToPay gives it, read by Gson.
 */
public class PayTripOrderInfo implements Serializable {
    private int limitTime;
    /**
     * summaryPrice is a double while price and count are strings, so the total is not derived here
     * from price times count.
     */
    private double summaryPrice;
    /**
     * Null when absent; check it before reading the contact fields.
     */
    private PayTripOtherInfos otherInfos;
    private String name;
    private String description;
    private String travelDate;
    private String currency;
    private String price;
    private String count;
    private String orderNo;

    public int getLimitTime() {
        return limitTime;
    }

    public void setLimitTime(int limitTime) {
        this.limitTime = limitTime;
    }

    public double getSummaryPrice() {
        return summaryPrice;
    }

    public PayTripOtherInfos getOtherInfos() {
        return otherInfos;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getTravelDate() {
        return travelDate;
    }

    public String getCurrency() {
        return currency;
    }

    public String getPrice() {
        return price;
    }

    public String getCount() {
        return count;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
