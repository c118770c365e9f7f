/*
 * Holds one third-level package as flat String fields. As a DataSupport subclass it can be saved
 * and queried through LitePal, and as Serializable it can be passed between screens whole.
 */
package com.ellevan.jegotrip.entity;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * A package of a destination on the old data tab (third level), saved locally with LitePal.
 */
public class MainSmallProduct extends DataSupport implements Serializable {
    private String product_id;
    private String product_name;
    private String type;                    //套餐类型
    private String days;                    //有效天数
    /**
     * Kept as text, so "10.5" sorts before "9" unless the values are parsed first.
     */
    private String price;                   //价格(元)
    private String describe;
    /**
     * Compare with "1".equals(muti_country) rather than ==, since it is a String, and putting the
     * literal first avoids a NullPointerException when the field is null.
     */
    private String muti_country;            //"1" 为多国通用

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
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

    public String getMuti_country() {
        return muti_country;
    }

    public void setMuti_country(String muti_country) {
        this.muti_country = muti_country;
    }
}
