/*
 * Stores 45 independent values in private fields, each with its own getter and setter, with no
 * constructor logic, validation or link between fields. Numeric values use boxed Integer, Double
 * and Long, so any field never set reads back as null rather than zero, while several amounts,
 * counts and times are kept as plain String. The class can pass through Java serialization as a
 * whole, and toString flattens every field into one line of text.
 */
package com.ellevan.jegotrip.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding,
 * removing or retyping a field makes bytes written under the earlier shape fail to read back with
 * InvalidClassException.
 */
public class DayFlow implements Serializable{
    /**
     * Java serialization records fields by name, so renaming one, including the camelCase
     * activityFlag among the underscore names, changes the serialized form even if the accessor
     * names stay the same.
     */
    private String activityFlag;
    /**
     * amount, pay_amount and total_fee are Double while price is a String, so comparing or summing
     * them needs price parsed first; Double.parseDouble throws NumberFormatException on
     * non-numeric text.
     */
    private Double amount;
    private String buyer_user;
    /**
     * buyer_user_id and buyer_user are set separately and nothing keeps them consistent; the
     * Integer id may be null even when the name is set.
     */
    private Integer buyer_user_id;
    private String cancel_reject_reason;
    private Integer cancelable;
    private String consumer_use_phone;
    private Integer consumer_user_id;
    private String country_code;

    private String country_name;
    private String currency_code;
    /**
     * day, expire_day, order_time and sold_out_time are raw Strings with no parsing, so their
     * layout is whatever the setter received, and sorting them as text only follows time order if
     * every value shares the same fixed-width layout.
     */
    private String day;
    private String describe;
    private String expire_day;
    /**
     * flow_type, net_type, type, order_status, pay_type and cancelable are Integer codes with no
     * range checked here, and each may be null.
     */
    private Integer flow_type;
    private String net_flow;
    private Integer net_type;
    private Integer noofday;
    private String operatorname;
    private String order_addtion;
    private String order_addtion_value;
    private String order_id;
    private String order_num;
    private Integer order_status;
    private String order_status_value;
    private String order_time;
    private Double pay_amount;
    /**
     * pay_expire_time is the only Long field, so it can hold values above Integer.MAX_VALUE
     * (2,147,483,647) that the Integer fields here cannot.
     */
    private Long pay_expire_time;

    private Integer pay_type;
    private String pay_type_cn;
    private String photo;
    private String picture_help_url;
    private String price;
    private String product_id;
    private String product_name;
    private String product_type;
    private String sold_out_time;
    private String store_id;

    private String store_name;
    private Double total_fee;
    /**
     * totalmb is an Integer while unitused, unitnotused and used are Strings, so arithmetic across
     * them, such as totalmb minus unitused, needs Integer.parseInt on the text, which throws
     * NumberFormatException for non-numeric input and for null.
     */
    private Integer totalmb;
    private Integer type;
    private String unitnotused;
    private String unitused;
    private String used;

    public String getActivityFlag() {
        return activityFlag;
    }

    /**
     * Returns the boxed value as stored; assigning it to a primitive double when it was never set
     * throws NullPointerException during unboxing.
     */
    public Double getAmount() {
        return amount;
    }

    public String getBuyer_user() {
        return buyer_user;
    }

    public Integer getBuyer_user_id() {
        return buyer_user_id;
    }

    public String getCancel_reject_reason() {
        return cancel_reject_reason;
    }

    /**
     * Like the other Integer getters, a null result compared with == to an int, or used in a
     * switch, throws NullPointerException.
     */
    public Integer getCancelable() {
        return cancelable;
    }

    public String getConsumer_use_phone() {
        return consumer_use_phone;
    }

    public Integer getConsumer_user_id() {
        return consumer_user_id;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getCountry_name() {
        return country_name;
    }

    public String getCurrency_code() {
        return currency_code;
    }

    public String getDay() {
        return day;
    }

    public String getDescribe() {
        return describe;
    }

    public String getExpire_day() {
        return expire_day;
    }

    public Integer getFlow_type() {
        return flow_type;
    }

    public String getNet_flow() {
        return net_flow;
    }

    public Integer getNet_type() {
        return net_type;
    }

    public Integer getNoofday() {
        return noofday;
    }

    public String getOperatorname() {
        return operatorname;
    }

    public String getOrder_addtion() {
        return order_addtion;
    }

    public String getOrder_addtion_value() {
        return order_addtion_value;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_num() {
        return order_num;
    }

    public Integer getOrder_status() {
        return order_status;
    }

    public String getOrder_status_value() {
        return order_status_value;
    }

    public String getOrder_time() {
        return order_time;
    }

    public Double getPay_amount() {
        return pay_amount;
    }

    /**
     * Unboxing a null result to long throws NullPointerException, so check for null before doing
     * time arithmetic with it.
     */
    public Long getPay_expire_time() {
        return pay_expire_time;
    }

    public Integer getPay_type() {
        return pay_type;
    }

    public String getPay_type_cn() {
        return pay_type_cn;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPicture_help_url() {
        return picture_help_url;
    }

    public String getPrice() {
        return price;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getProduct_type() {
        return product_type;
    }

    public String getSold_out_time() {
        return sold_out_time;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public Double getTotal_fee() {
        return total_fee;
    }

    public Integer getTotalmb() {
        return totalmb;
    }

    public Integer getType() {
        return type;
    }

    public String getUnitnotused() {
        return unitnotused;
    }

    public String getUnitused() {
        return unitused;
    }

    public String getUsed() {
        return used;
    }

    /**
     * Each setter stores the argument as given with no check, so passing null clears a field and
     * the last call wins when a field is set twice.
     */
    public void setActivityFlag(String activityFlag) {
        this.activityFlag = activityFlag;
    }

    /**
     * Accepts null, NaN and infinities alike, since nothing checks the range of the Double.
     */
    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setBuyer_user(String buyer_user) {
        this.buyer_user = buyer_user;
    }

    public void setBuyer_user_id(Integer buyer_user_id) {
        this.buyer_user_id = buyer_user_id;
    }

    public void setCancel_reject_reason(String cancel_reject_reason) {
        this.cancel_reject_reason = cancel_reject_reason;
    }

    public void setCancelable(Integer cancelable) {
        this.cancelable = cancelable;
    }

    public void setConsumer_use_phone(String consumer_use_phone) {
        this.consumer_use_phone = consumer_use_phone;
    }

    public void setConsumer_user_id(Integer consumer_user_id) {
        this.consumer_user_id = consumer_user_id;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public void setCurrency_code(String currency_code) {
        this.currency_code = currency_code;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setExpire_day(String expire_day) {
        this.expire_day = expire_day;
    }

    public void setFlow_type(Integer flow_type) {
        this.flow_type = flow_type;
    }

    public void setNet_flow(String net_flow) {
        this.net_flow = net_flow;
    }

    public void setNet_type(Integer net_type) {
        this.net_type = net_type;
    }

    public void setNoofday(Integer noofday) {
        this.noofday = noofday;
    }

    public void setOperatorname(String operatorname) {
        this.operatorname = operatorname;
    }

    public void setOrder_addtion(String order_addtion) {
        this.order_addtion = order_addtion;
    }

    public void setOrder_addtion_value(String order_addtion_value) {
        this.order_addtion_value = order_addtion_value;
    }

    /**
     * order_id and order_num are separate Strings, both printed by toString; setting one never
     * changes the other.
     */
    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public void setOrder_status(Integer order_status) {
        this.order_status = order_status;
    }

    public void setOrder_status_value(String order_status_value) {
        this.order_status_value = order_status_value;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public void setPay_amount(Double pay_amount) {
        this.pay_amount = pay_amount;
    }

    public void setPay_expire_time(Long pay_expire_time) {
        this.pay_expire_time = pay_expire_time;
    }

    public void setPay_type(Integer pay_type) {
        this.pay_type = pay_type;
    }

    public void setPay_type_cn(String pay_type_cn) {
        this.pay_type_cn = pay_type_cn;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPicture_help_url(String picture_help_url) {
        this.picture_help_url = picture_help_url;
    }

    /**
     * Stores price as text, independent of amount and pay_amount; nothing updates one when another
     * changes.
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

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public void setSold_out_time(String sold_out_time) {
        this.sold_out_time = sold_out_time;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public void setTotal_fee(Double total_fee) {
        this.total_fee = total_fee;
    }

    /**
     * Keeps totalmb as given whether or not unitused and unitnotused are filled in, so nothing
     * here makes them add up.
     */
    public void setTotalmb(Integer totalmb) {
        this.totalmb = totalmb;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUnitnotused(String unitnotused) {
        this.unitnotused = unitnotused;
    }

    public void setUnitused(String unitused) {
        this.unitused = unitused;
    }

    public void setUsed(String used) {
        this.used = used;
    }

    @Override
    public String toString() {
        // Fields are listed in an order unlike their declaration, with each String value wrapped
        // in single quotes and each number printed bare; string concatenation turns null into the
        // text null, so a never-set day shows as day='null', which cannot be told apart from the
        // literal text null, while a null amount shows as amount=null.
        return "DayFlow{" +
                "day='" + day + '\'' +
                ", expire_day='" + expire_day + '\'' +
                ", product_name='" + product_name + '\'' +
                ", country_name='" + country_name + '\'' +
                ", used='" + used + '\'' +
                ", total_fee=" + total_fee +
                ", currency_code='" + currency_code + '\'' +
                ", amount=" + amount +
                ", order_num='" + order_num + '\'' +
                ", buyer_user_id=" + buyer_user_id +
                ", buyer_user='" + buyer_user + '\'' +
                ", pay_amount=" + pay_amount +
                ", order_time='" + order_time + '\'' +
                ", pay_expire_time=" + pay_expire_time +
                ", store_id='" + store_id + '\'' +
                ", store_name='" + store_name + '\'' +
                ", pay_type=" + pay_type +
                ", order_status=" + order_status +
                ", cancelable=" + cancelable +
                ", cancel_reject_reason='" + cancel_reject_reason + '\'' +
                ", pay_type_cn='" + pay_type_cn + '\'' +
                ", product_id='" + product_id + '\'' +
                ", describe='" + describe + '\'' +
                ", order_status_value='" + order_status_value + '\'' +
                ", order_addtion='" + order_addtion + '\'' +
                ", order_addtion_value='" + order_addtion_value + '\'' +
                ", type=" + type +
                ", country_code='" + country_code + '\'' +
                ", operatorname='" + operatorname + '\'' +
                ", net_type=" + net_type +
                ", noofday=" + noofday +
                ", flow_type=" + flow_type +
                ", product_type='" + product_type + '\'' +
                ", picture_help_url='" + picture_help_url + '\'' +
                ", activityFlag='" + activityFlag + '\'' +
                ", net_flow='" + net_flow + '\'' +
                ", totalmb=" + totalmb +
                ", price='" + price + '\'' +
                ", sold_out_time='" + sold_out_time + '\'' +
                ", photo='" + photo + '\'' +
                ", unitused='" + unitused + '\'' +
                ", unitnotused='" + unitnotused + '\'' +
                ", consumer_user_id=" + consumer_user_id +
                ", consumer_use_phone='" + consumer_use_phone + '\'' +
                ", order_id='" + order_id + '\'' +
                '}';
    }
}
