/*
 * Holds a pending top-up payment order as ten String fields, with plain getters and setters and no
 * logic of its own. Every value stays as text, including the price, the durations and the end
 * time. Any numeric or date use has to parse it and handle null or text that is not valid. The
 * underscore names such as order_no and validity_unit are left as they are, so they line up one to
 * one with snake_case keys.
 */
package com.ellevan.jegotrip.entity;

public class WaitPayTopUpInfoResponse {

    private String msgid;// 消息ID
    private String retcode;// 错误码
    private String order_no;// 订单号
    private String time_length;// 套餐长度（单位值套餐有效期的单位）
    private String validity_unit;// 有效期单位
    private String validity_period;// 有效期
    private String call_time;// 分钟通话时长
    private String price;// 价格
    private String notify_url;// 通知地址
    private String end_time;// 到期时间

    public String getCall_time() {
        return call_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getMsgid() {
        return msgid;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getOrder_no() {
        return order_no;
    }

    /**
     * Returns the raw text as stored. Nothing here checks a currency, a decimal format or whether
     * the value is present.
     */
    public String getPrice() {
        return price;
    }

    public String getRetcode() {
        return retcode;
    }

    public String getTime_length() {
        return time_length;
    }

    public String getValidity_period() {
        return validity_period;
    }

    public String getValidity_unit() {
        return validity_unit;
    }

    public void setCall_time(String call_time) {
        this.call_time = call_time;
    }

    /**
     * Returns the text exactly as stored. No date parsing or time zone handling happens in this
     * class.
     */
    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRetcode(String retcode) {
        this.retcode = retcode;
    }

    public void setTime_length(String time_length) {
        this.time_length = time_length;
    }

    public void setValidity_period(String validity_period) {
        this.validity_period = validity_period;
    }

    public void setValidity_unit(String validity_unit) {
        this.validity_unit = validity_unit;
    }
}
