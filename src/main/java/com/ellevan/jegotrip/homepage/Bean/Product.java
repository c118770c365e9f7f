/*
 * Holds the product behind an order (id, name, total amount, flow type and day count), all as
 * Strings set and read through plain accessors. It implements Serializable, so it can be
 * serialized inside an OrderCard.
 */
package com.ellevan.jegotrip.homepage.Bean;

import java.io.Serializable;

public class Product implements Serializable {

    private String productId;
    private String productName;
    /**
     * totalmb and noofDay are text, not numbers, so a caller must parse them and handle null or
     * non-numeric values itself.
     */
    private String totalmb;
    private String flowType;
    private String noofDay;

    public String getFlowType() {
        return flowType;
    }

    public String getNoofDay() {
        return noofDay;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getTotalmb() {
        return totalmb;
    }

    public void setFlowType(String flowType) {
        this.flowType = flowType;
    }

    public void setNoofDay(String noofDay) {
        this.noofDay = noofDay;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setTotalmb(String totalmb) {
        this.totalmb = totalmb;
    }

    @Override
    public String toString() {
        return "Product{" +
                "productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", totalmb='" + totalmb + '\'' +
                ", flowType='" + flowType + '\'' +
                ", noofDay='" + noofDay + '\'' +
                '}';
    }
}
