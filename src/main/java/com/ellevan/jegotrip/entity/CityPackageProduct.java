/*
 * Plain holder for one package's fields, with getters and setters that do no checks, so every
 * field may be null, or 0 for type, until it is set. It is Serializable, so it can be put in an
 * Intent or Bundle.
 */
package com.ellevan.jegotrip.entity;

import java.io.Serializable;

/**
 * One data package of a destination's price list (single-country or multi-country), as parsed by
 * CityPackageListResp.
 */
public class CityPackageProduct implements Serializable {
    private String productId;
    private String productName;
    /**
     * days and price are Strings, so any arithmetic or sorting needs parsing first, and that
     * parsing fails on null or empty values.
     */
    private String days;            //有效天数
    private String descripe;        //描述
    private String price;           //价格(元)
    /**
     * An int, so a product whose type was never set reads as 0.
     */
    private int type;               //套餐类型
    /**
     * Compare with "1" as a string; null and every other value mean the package is not
     * multi-country.
     */
    private String muti_country;    //"1" 为多国通用

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getDescripe() {
        return descripe;
    }

    public void setDescripe(String descripe) {
        this.descripe = descripe;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMuti_country() {
        return muti_country;
    }

    public void setMuti_country(String muti_country) {
        this.muti_country = muti_country;
    }

    @Override
    public String toString() {
        // toString leaves out descripe; use getDescripe to get that text.
        return "CityPackageProduct{" +
                "productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", days='" + days + '\'' +
                ", price='" + price + '\'' +
                ", type=" + type +
                ", muti_country='" + muti_country + '\'' +
                '}';
    }
}
