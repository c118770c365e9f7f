/*
 * A LitePal model: extending DataSupport lets it be saved and queried as a table row, and it is
 * also Serializable. It holds the product id, name, type, validity days, price and description as
 * Strings, plus its list of MainSmallProduct items.
 */
package com.ellevan.jegotrip.entity;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * A destination group on the old data tab (second level) with its packages, saved locally with
 * LitePal.
 */
public class MainChildProduct extends DataSupport implements Serializable {
    private String product_id;
    private String product_name;
    private String type;                    //套餐类型
    /**
     * days and price are text, so any comparison or sum needs parsing first, and the caller must
     * handle a null or non-numeric value.
     */
    private String days;                    //有效天数
    private String price;                   //价格(元)
    private String describe;
    /**
     * Held by reference: the setter keeps the list passed in and the getter returns that same
     * list, which is null until set.
     */
    private List<MainSmallProduct> listMainSmallProduct;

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

    public List<MainSmallProduct> getListMainSmallProduct() {
        return listMainSmallProduct;
    }

    public void setListMainSmallProduct(List<MainSmallProduct> listMainSmallProduct) {
        this.listMainSmallProduct = listMainSmallProduct;
    }
}
