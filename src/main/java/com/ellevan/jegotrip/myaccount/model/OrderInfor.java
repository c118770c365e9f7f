/*
 * Serializable holder for one order's data: product, price, coupon, payment, buyer, store and
 * status fields, each with a plain getter and setter and no checks between them. The numeric
 * fields mix primitives, which default to 0 or 0.0, with wrappers, which stay null until set, so
 * callers must null-check the wrapper getters. toString prints every field. type has two setters,
 * one for int and one for Integer.
 */
package com.ellevan.jegotrip.myaccount.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class shape; adding,
 * removing or retyping a field makes earlier serialized forms unreadable. Every field is a
 * primitive, String or boxed number, so all of them serialize.
 */
public class OrderInfor implements Serializable {
    private String name;
    private String coupondescribe;
    private int coupontype;
    /**
     * A primitive, so an unset discount reads as 0.0, the same as a real zero discount.
     */
    private double discount_amount;
    private String order_num;
    private String pay_type_cn;
    private int buyer_user_id;
    private String buyer_user;
    /**
     * amount and pay_amount are independent; setting one never changes the other.
     */
    private double amount;
    private String order_addtion_value;
    private String order_addtion;
    private String operatorname;
    /**
     * Stored as an int, not a boolean, and any value is kept as given.
     */
    private int cancelable;
    private String cancel_reject_reason;
    private String orderinfo_pic_url;
    private String product_name;
    private String net_flow;
    private String describe;
    private double pay_amount;
    private String order_time;
    /**
     * A wrapper, so it is null until set; unboxing it in arithmetic while null throws
     * NullPointerException.
     */
    private Double discounted_price; //优惠后价格
    /**
     * Nullable Long; getPay_expire_time returns the wrapper unchanged.
     */
    private Long pay_expire_time;
    /**
     * Kept apart from pay_expire_time; updating one does not update the other.
     */
    private String pay_expire_time_text;
    private String consumer_use_phone;//用户使用电话
    private String store_name;//店铺名字
    private String store_id;//店铺id

    private String product_id;
    private String country_code;
    private String coupon_id;
    private int pay_type;
    private int is_discount;
    /**
     * Backed by an int, but getType returns an Integer and there are setters for both int and
     * Integer.
     */
    private int type;
    private int noofday;  //天数
    private int flow_type;
    private int totalmb;
    /**
     * Held as text, unlike the double amount fields, so callers must parse it themselves.
     */
    private String price;
    private int net_type;
    private String support_pay;
    private String sold_out_time;
    private String sub_type;
    private String order_status_value;
    /**
     * Separate from currency_code; nothing here keeps the two in step.
     */
    private String money_currency_code;
    /**
     * A wrapper, so the status can be null, unlike the int fields, which default to 0.
     */
    private Integer order_status;
    private String unitused;
    private String unitnotused;
    private String currency_code;
    private String photo;
    private int consumer_user_id;

    public double getAmount() {
        return amount;
    }

    public String getBuyer_user() {
        return buyer_user;
    }

    public int getBuyer_user_id() {
        return buyer_user_id;
    }

    public String getCancel_reject_reason() {
        return cancel_reject_reason;
    }

    public int getCancelable() {
        return cancelable;
    }

    public String getConsumer_use_phone() {
        return consumer_use_phone;
    }

    public int getConsumer_user_id() {
        return consumer_user_id;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public String getCoupondescribe() {
        return coupondescribe;
    }

    public int getCoupontype() {
        return coupontype;
    }

    public String getCurrency_code() {
        return currency_code;
    }

    public String getDescribe() {
        return describe;
    }

    public double getDiscount_amount() {
        return discount_amount;
    }

    /**
     * May return null; see the field.
     */
    public Double getDiscounted_price() {
        return discounted_price;
    }

    public int getFlow_type() {
        return flow_type;
    }

    public int getIs_discount() {
        return is_discount;
    }

    public String getMoney_currency_code() {
        return money_currency_code;
    }

    public String getName() {
        return name;
    }

    public String getNet_flow() {
        return net_flow;
    }

    public int getNet_type() {
        return net_type;
    }

    public int getNoofday() {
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

    public String getOrder_num() {
        return order_num;
    }

    /**
     * Returns null when no status has been set.
     */
    public Integer getOrder_status() {
        return order_status;
    }

    public String getOrder_status_value() {
        return order_status_value;
    }

    public String getOrder_time() {
        return order_time;
    }

    public String getOrderinfo_pic_url() {
        return orderinfo_pic_url;
    }

    public double getPay_amount() {
        return pay_amount;
    }

    /**
     * Returns null until a value is set.
     */
    public Long getPay_expire_time() {
        return pay_expire_time;
    }

    public String getPay_expire_time_text() {
        return pay_expire_time_text;
    }

    public int getPay_type() {
        return pay_type;
    }

    public String getPay_type_cn() {
        return pay_type_cn;
    }

    public String getPhoto() {
        return photo;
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

    public String getSold_out_time() {
        return sold_out_time;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getSub_type() {
        return sub_type;
    }

    public String getSupport_pay() {
        return support_pay;
    }

    public int getTotalmb() {
        return totalmb;
    }

    /**
     * Autoboxes the int field, so this never returns null; an unset type reads as 0.
     */
    public Integer getType() {
        return type;
    }

    public String getUnitnotused() {
        return unitnotused;
    }

    public String getUnitused() {
        return unitused;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setBuyer_user(String buyer_user) {
        this.buyer_user = buyer_user;
    }

    public void setBuyer_user_id(int buyer_user_id) {
        this.buyer_user_id = buyer_user_id;
    }

    public void setCancel_reject_reason(String cancel_reject_reason) {
        this.cancel_reject_reason = cancel_reject_reason;
    }

    /**
     * Any int is accepted; there is no mapping to true or false here.
     */
    public void setCancelable(int cancelable) {
        this.cancelable = cancelable;
    }

    public void setConsumer_use_phone(String consumer_use_phone) {
        this.consumer_use_phone = consumer_use_phone;
    }

    public void setConsumer_user_id(int consumer_user_id) {
        this.consumer_user_id = consumer_user_id;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public void setCoupondescribe(String coupondescribe) {
        this.coupondescribe = coupondescribe;
    }

    public void setCoupontype(int coupontype) {
        this.coupontype = coupontype;
    }

    public void setCurrency_code(String currency_code) {
        this.currency_code = currency_code;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    /**
     * Negative or larger-than-amount values are stored as given.
     */
    public void setDiscount_amount(double discount_amount) {
        this.discount_amount = discount_amount;
    }

    /**
     * Accepts null, which puts the price back to the unset state.
     */
    public void setDiscounted_price(Double discounted_price) {
        this.discounted_price = discounted_price;
    }

    public void setFlow_type(int flow_type) {
        this.flow_type = flow_type;
    }

    public void setIs_discount(int is_discount) {
        this.is_discount = is_discount;
    }

    public void setMoney_currency_code(String money_currency_code) {
        this.money_currency_code = money_currency_code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNet_flow(String net_flow) {
        this.net_flow = net_flow;
    }

    public void setNet_type(int net_type) {
        this.net_type = net_type;
    }

    public void setNoofday(int noofday) {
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

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    /**
     * Accepts null, so a status can be cleared.
     */
    public void setOrder_status(Integer order_status) {
        this.order_status = order_status;
    }

    public void setOrder_status_value(String order_status_value) {
        this.order_status_value = order_status_value;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public void setOrderinfo_pic_url(String orderinfo_pic_url) {
        this.orderinfo_pic_url = orderinfo_pic_url;
    }

    public void setPay_amount(double pay_amount) {
        this.pay_amount = pay_amount;
    }

    public void setPay_expire_time(Long pay_expire_time) {
        this.pay_expire_time = pay_expire_time;
    }

    public void setPay_expire_time_text(String pay_expire_time_text) {
        this.pay_expire_time_text = pay_expire_time_text;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public void setPay_type_cn(String pay_type_cn) {
        this.pay_type_cn = pay_type_cn;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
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

    public void setSub_type(String sub_type) {
        this.sub_type = sub_type;
    }

    public void setSupport_pay(String support_pay) {
        this.support_pay = support_pay;
    }

    public void setTotalmb(int totalmb) {
        this.totalmb = totalmb;
    }

    /**
     * Unboxes into the int field, so passing null throws NullPointerException and nothing is
     * stored; a plain int argument picks the int overload instead.
     */
    public void setType(Integer type) {
        this.type = type;
    }

    public void setUnitnotused(String unitnotused) {
        this.unitnotused = unitnotused;
    }

    public void setUnitused(String unitused) {
        this.unitused = unitused;
    }

    @Override
    public String toString() {
        // Follows its own order, not the declaration order, so a new field must be added here by
        // hand. Doubles print in Java form, for example amount=12.5, and null wrappers print as
        // "null".
        return "OrderInfor{" +
                "product_id='" + product_id + '\'' +
                ", product_name='" + product_name + '\'' +
                ", describe='" + describe + '\'' +
                ", type=" + type +
                ", country_code='" + country_code + '\'' +
                ", operatorname='" + operatorname + '\'' +
                ", net_type=" + net_type +
                ", noofday=" + noofday +
                ", flow_type=" + flow_type +
                ", totalmb=" + totalmb +
                ", currency_code='" + currency_code + '\'' +
                ", price='" + price + '\'' +
                ", sold_out_time='" + sold_out_time + '\'' +
                ", photo='" + photo + '\'' +
                ", consumer_user_id=" + consumer_user_id +
                ", consumer_use_phone='" + consumer_use_phone + '\'' +
                ", coupon_id='" + coupon_id + '\'' +
                ", pay_type_cn='" + pay_type_cn + '\'' +
                ", sub_type='" + sub_type + '\'' +
                ", support_pay='" + support_pay + '\'' +
                ", name='" + name + '\'' +
                ", coupondescribe='" + coupondescribe + '\'' +
                ", coupontype=" + coupontype +
                ", discount_amount=" + discount_amount +
                ", order_num='" + order_num + '\'' +
                ", buyer_user_id=" + buyer_user_id +
                ", buyer_user='" + buyer_user + '\'' +
                ", amount=" + amount +
                ", order_addtion_value='" + order_addtion_value + '\'' +
                ", order_addtion='" + order_addtion + '\'' +
                ", cancelable=" + cancelable +
                ", cancel_reject_reason='" + cancel_reject_reason + '\'' +
                ", orderinfo_pic_url='" + orderinfo_pic_url + '\'' +
                ", net_flow='" + net_flow + '\'' +
                ", pay_amount=" + pay_amount +
                ", order_time='" + order_time + '\'' +
                ", pay_expire_time=" + pay_expire_time +
                ", pay_expire_time_text='" + pay_expire_time_text + '\'' +
                ", store_id='" + store_id + '\'' +
                ", store_name='" + store_name + '\'' +
                ", pay_type=" + pay_type +
                ", order_status=" + order_status +
                ", order_status_value='" + order_status_value + '\'' +
                ", money_currency_code='" + money_currency_code + '\'' +
                ", unitused='" + unitused + '\'' +
                ", unitnotused='" + unitnotused + '\'' +
                ", is_discount=" + is_discount +
                ", discounted_price=" + discounted_price +
                '}';
    }

    /**
     * The overload chosen for primitive int arguments; it stores the value directly with no
     * boxing.
     */
    public void setType(int type) {
        this.type = type;
    }
}
