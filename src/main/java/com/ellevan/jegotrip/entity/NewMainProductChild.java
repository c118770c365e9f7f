/*
 * Holds one product entry as plain string fields plus a list of DesinationSpecIntro items. Setters
 * store values unchecked and getters return them as stored, so an unset field reads as null. The
 * class is Serializable, so an instance and everything it references can be written with Java
 * object streams, and toString flattens all fields into one line for logs.
 */
package com.ellevan.jegotrip.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field makes objects written before the change fail to deserialize with
 * InvalidClassException.
 */
public class NewMainProductChild implements Serializable{
        private String describe;
        private String type;
        /**
         * Kept as text like every field here, so any arithmetic on sizes, prices or day counts
         * needs the caller to parse first and to handle null or non-numeric text.
         */
        private String totalmb;
        private String price;
        private String photo;
        private String noofday;
        private String unitused;
        private String unitnotused;
        private String product_id;
        private String product_name;
        private String country_code;
        private String operatorname;
        private String net_type;
        private String flow_type;
        private String currency_code;
        private String sold_out_time;
        private String consumer_user_id;
        private String consumer_use_phone;
        private String net_flow;
        private String voice_type;
        private String voice_minute;
        private String support_pay;
        private String sms_code;
        private String support_country;
        /**
         * Comparing max_price and orgin_price as strings orders them by characters, not by value:
         * "9".compareTo("10") is positive, so they must be parsed before ranking.
         */
        private String max_price;
        private String orgin_price;
        private String discount_remark;
        private String net_desc;
        private String pay_desc;
        private String index_desc;
        private String destination_desc;
        private String muti_country;
        /**
         * Serializing this object also serializes the list and each element. If the list
         * implementation or any DesinationSpecIntro is not Serializable at runtime, writeObject
         * throws NotSerializableException.
         */
        private List<DesinationSpecIntro> content_list;

    public String getConsumer_use_phone() {
        return consumer_use_phone;
    }

    public String getConsumer_user_id() {
        return consumer_user_id;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes items changes this object.
     * The result is null if the list was never set.
     */
    public List<DesinationSpecIntro> getContent_list() {
        return content_list;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getCurrency_code() {
        return currency_code;
    }

    public String getDescribe() {
        return describe;
    }

    public String getDestination_desc() {
        return destination_desc;
    }

    public String getDiscount_remark() {
        return discount_remark;
    }

    public String getFlow_type() {
        return flow_type;
    }

    public String getIndex_desc() {
        return index_desc;
    }

    public String getMax_price() {
        return max_price;
    }

    public String getMuti_country() {
        return muti_country;
    }

    public String getNet_desc() {
        return net_desc;
    }

    public String getNet_flow() {
        return net_flow;
    }

    public String getNet_type() {
        return net_type;
    }

    public String getNoofday() {
        return noofday;
    }

    public String getOperatorname() {
        return operatorname;
    }

    public String getOrgin_price() {
        return orgin_price;
    }

    public String getPay_desc() {
        return pay_desc;
    }

    public String getPhoto() {
        return photo;
    }

    /**
     * No conversion or default is applied: an empty string, null or any text passes straight
     * through to the caller.
     */
    public String getPrice() {
        return price;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getSms_code() {
        return sms_code;
    }

    public String getSold_out_time() {
        return sold_out_time;
    }

    public String getSupport_country() {
        return support_country;
    }

    public String getSupport_pay() {
        return support_pay;
    }

    public String getTotalmb() {
        return totalmb;
    }

    public String getType() {
        return type;
    }

    public String getUnitnotused() {
        return unitnotused;
    }

    public String getUnitused() {
        return unitused;
    }

    public String getVoice_minute() {
        return voice_minute;
    }

    public String getVoice_type() {
        return voice_type;
    }

    public void setConsumer_use_phone(String consumer_use_phone) {
        this.consumer_use_phone = consumer_use_phone;
    }

    public void setConsumer_user_id(String consumer_user_id) {
        this.consumer_user_id = consumer_user_id;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show up
     * here.
     */
    public void setContent_list(List<DesinationSpecIntro> content_list) {
        this.content_list = content_list;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setCurrency_code(String currency_code) {
        this.currency_code = currency_code;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setDestination_desc(String destination_desc) {
        this.destination_desc = destination_desc;
    }

    public void setDiscount_remark(String discount_remark) {
        this.discount_remark = discount_remark;
    }

    public void setFlow_type(String flow_type) {
        this.flow_type = flow_type;
    }

    public void setIndex_desc(String index_desc) {
        this.index_desc = index_desc;
    }

    public void setMax_price(String max_price) {
        this.max_price = max_price;
    }

    public void setMuti_country(String muti_country) {
        this.muti_country = muti_country;
    }

    public void setNet_desc(String net_desc) {
        this.net_desc = net_desc;
    }

    public void setNet_flow(String net_flow) {
        this.net_flow = net_flow;
    }

    public void setNet_type(String net_type) {
        this.net_type = net_type;
    }

    public void setNoofday(String noofday) {
        this.noofday = noofday;
    }

    public void setOperatorname(String operatorname) {
        this.operatorname = operatorname;
    }

    public void setOrgin_price(String orgin_price) {
        this.orgin_price = orgin_price;
    }

    public void setPay_desc(String pay_desc) {
        this.pay_desc = pay_desc;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * Accepts any string, including empty or non-numeric text; nothing checks it against max_price
     * or orgin_price.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setSms_code(String sms_code) {
        this.sms_code = sms_code;
    }

    public void setSold_out_time(String sold_out_time) {
        this.sold_out_time = sold_out_time;
    }

    public void setSupport_country(String support_country) {
        this.support_country = support_country;
    }

    public void setSupport_pay(String support_pay) {
        this.support_pay = support_pay;
    }

    public void setTotalmb(String totalmb) {
        this.totalmb = totalmb;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnitnotused(String unitnotused) {
        this.unitnotused = unitnotused;
    }

    public void setUnitused(String unitused) {
        this.unitused = unitused;
    }

    public void setVoice_minute(String voice_minute) {
        this.voice_minute = voice_minute;
    }

    public void setVoice_type(String voice_type) {
        this.voice_type = voice_type;
    }

    /**
     * The printed sequence differs from the field declarations: content_list comes first and
     * noofday follows net_type. Null fields print as null.
     */
    @Override
    public String toString() {
        // Concatenation calls content_list's toString, which calls toString on each element, so
        // the list's part of the line depends on that element type.
        return "NewMainProductChild{" +
                "content_list=" + content_list +
                ", describe='" + describe + '\'' +
                ", type='" + type + '\'' +
                ", totalmb='" + totalmb + '\'' +
                ", price='" + price + '\'' +
                ", photo='" + photo + '\'' +
                ", unitused='" + unitused + '\'' +
                ", unitnotused='" + unitnotused + '\'' +
                ", product_id='" + product_id + '\'' +
                ", product_name='" + product_name + '\'' +
                ", country_code='" + country_code + '\'' +
                ", operatorname='" + operatorname + '\'' +
                ", net_type='" + net_type + '\'' +
                ", noofday='" + noofday + '\'' +
                ", flow_type='" + flow_type + '\'' +
                ", currency_code='" + currency_code + '\'' +
                ", sold_out_time='" + sold_out_time + '\'' +
                ", consumer_user_id='" + consumer_user_id + '\'' +
                ", consumer_use_phone='" + consumer_use_phone + '\'' +
                ", net_flow='" + net_flow + '\'' +
                ", voice_type='" + voice_type + '\'' +
                ", voice_minute='" + voice_minute + '\'' +
                ", support_pay='" + support_pay + '\'' +
                ", sms_code='" + sms_code + '\'' +
                ", support_country='" + support_country + '\'' +
                ", max_price='" + max_price + '\'' +
                ", orgin_price='" + orgin_price + '\'' +
                ", discount_remark='" + discount_remark + '\'' +
                ", net_desc='" + net_desc + '\'' +
                ", pay_desc='" + pay_desc + '\'' +
                ", index_desc='" + index_desc + '\'' +
                ", destination_desc='" + destination_desc + '\'' +
                ", muti_country='" + muti_country + '\'' +
                '}';
    }
}
