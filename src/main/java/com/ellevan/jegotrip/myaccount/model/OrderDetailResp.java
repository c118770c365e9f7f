/*
 * Read-only order record: there are no setters, so its fields are filled by reflection and read
 * through getters. The boxed Double, Integer and Long fields stay null when absent, while the
 * primitive double and int fields default to 0, so callers must null-check getPay_amount,
 * getAmount, getType and getPay_expire_time before unboxing.
 */
package com.ellevan.jegotrip.myaccount.model;

import java.io.Serializable;

/**
 * One order as the order detail answer gives it (api/order/v1/getOne body), read by Gson.
 */
public class OrderDetailResp implements Serializable {
    private String product_name;
    /**
     * price is text while pay_amount and amount are numbers, so comparing them needs parsing.
     */
    private String price;
    private String currency_code;
    /**
     * Boxed, so a missing value stays null; unboxing getPay_amount() into a double then throws
     * NullPointerException.
     */
    private Double pay_amount;
    private String net_flow;
    /**
     * Boxed Integer; comparing it with == against an int unboxes it and throws on null.
     */
    private Integer type;
    private String order_num;
    private String ord_pic_help;
    private String product_id;
    private Double amount;
    /**
     * Primitive, so an absent value reads as 0.0 and cannot be told apart from a real zero
     * discount.
     */
    private double discounted_price;
    private String consumer_use_phone;
    private String buyer_user;
    private String store_name;
    private String operatorname;
    private String order_addtion_value;
    private String order_status_value;
    private String order_addtion;
    /**
     * Boxed Long, so callers must check for null before comparing it with a clock value.
     */
    private Long pay_expire_time;
    private String sold_out_time;
    private String pay_type_cn;
    private String sub_type;
    private String describe;
    /**
     * pay_type and cancelable are primitive ints that default to 0 when missing, so 0 also means
     * absent.
     */
    private int pay_type;
    private int cancelable;
    private String cancel_reject_reason;
    private String support_pay;
    private String noofday;
    private String net_type;

    public String getProduct_name() {
        return product_name;
    }

    public String getPrice() {
        return price;
    }

    public String getCurrency_code() {
        return currency_code;
    }

    public Double getPay_amount() {
        return pay_amount;
    }

    public String getNet_flow() {
        return net_flow;
    }

    public Integer getType() {
        return type;
    }

    public String getOrder_num() {
        return order_num;
    }

    public String getOrd_pic_help() {
        return ord_pic_help;
    }

    public String getProduct_id() {
        return product_id;
    }

    public Double getAmount() {
        return amount;
    }

    public double getDiscounted_price() {
        return discounted_price;
    }

    public String getConsumer_use_phone() {
        return consumer_use_phone;
    }

    public String getBuyer_user() {
        return buyer_user;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getOperatorname() {
        return operatorname;
    }

    public String getOrder_addtion_value() {
        return order_addtion_value;
    }

    public String getOrder_status_value() {
        return order_status_value;
    }

    public String getOrder_addtion() {
        return order_addtion;
    }

    public Long getPay_expire_time() {
        return pay_expire_time;
    }

    public String getSold_out_time() {
        return sold_out_time;
    }

    public String getPay_type_cn() {
        return pay_type_cn;
    }

    public String getSub_type() {
        return sub_type;
    }

    public String getDescribe() {
        return describe;
    }

    public int getPay_type() {
        return pay_type;
    }

    public int getCancelable() {
        return cancelable;
    }

    public String getCancel_reject_reason() {
        return cancel_reject_reason;
    }

    public String getSupport_pay() {
        return support_pay;
    }

    public String getNoofday() {
        return noofday;
    }

    public String getNet_type() {
        return net_type;
    }
}
