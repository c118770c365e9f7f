/*
 * Plain data for one goods line; price, count and name are all strings, so any arithmetic on them
 * needs parsing by the caller.
 */
package com.ellevan.jegotrip.myaccount.model;

import java.io.Serializable;

/**
 * One item of a third-party order (OtherOrderInfor.goodList); Serializable as OtherOrderInfor
 * travels in intents.
 */
public class Goods implements Serializable {
    /**
     * Kept as text, so a malformed number shows up only where a caller parses it.
     */
    private String price;
    private String serial_no;
    private String name;
    private String count;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSerial_no(String serial_no) {
        this.serial_no = serial_no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
