/*
 * Describes one destination's data package for display, bundling String pricing fields, a layout
 * selector and a list of detail entries. Unlike MainProduct it does not extend DataSupport, so it
 * is only Serializable and is not persisted through LitePal here.
 */
package com.ellevan.jegotrip.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A data package of a destination (old data tab, old price page), with its details.
 */
public class NewMainProduct implements Serializable {
    private String product_id;
    private String product_name;
    private String type;                    //套餐类型
    private String days;                    //有效天数
    private String price;                   //价格(元)
    private String describe;
    private String country_code;
    /**
     * Both min_price and price are Strings, so comparing them numerically requires parsing, since
     * text order puts "100" before "20".
     */
    private String min_price;               //最低价格
    private String muti_country;            //"1" 为多国通用
    private String background_img;
    /**
     * A primitive int, so a response without this field leaves it at 0, which callers cannot tell
     * apart from an explicit 0.
     */
    private int showType;                   //显示样式
    /**
     * Java serialization of this object requires PackageDetailInfo to be Serializable whenever the
     * list holds elements, and the getter returns the stored list itself, so a caller's edits
     * change this product.
     */
    private List<PackageDetailInfo> packageDetailInfoList;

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

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getMin_price() {
        return min_price;
    }

    public void setMin_price(String min_price) {
        this.min_price = min_price;
    }

    public String getMuti_country() {
        return muti_country;
    }

    public void setMuti_country(String muti_country) {
        this.muti_country = muti_country;
    }

    public String getBackground_img() {
        return background_img;
    }

    public void setBackground_img(String background_img) {
        this.background_img = background_img;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public List<PackageDetailInfo> getPackageDetailInfoList() {
        return packageDetailInfoList;
    }

    public void setPackageDetailInfoList(List<PackageDetailInfo> packageDetailInfoList) {
        this.packageDetailInfoList = packageDetailInfoList;
    }
}
