/*
 * Describes one destination with its country code, type, days, price and description as Strings
 * and its packages as a list of NewMainProduct. Getters and setters pass values straight through
 * with no copying or validation.
 */
package com.ellevan.jegotrip.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A destination with its data packages (api/product/v2/getDestination).
 */
public class DestinationInfoNew implements Serializable {
    private String country_code;
    private String type;
    private String days;
    private String price;
    private String describe;
    /**
     * The list reference is stored and returned as is, so a caller's changes to the returned list
     * show up in this object. It is null until set.
     */
    private List<NewMainProduct> subs;      //该目的地的套餐

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public List<NewMainProduct> getSubs() {
        return subs;
    }

    public void setSubs(List<NewMainProduct> subs) {
        this.subs = subs;
    }
}
