/*
 * Request body for a call-problem report, with a plain getter and setter for each field. Every
 * field is a String that no check here validates, so happen_time and type carry whatever format
 * and values the caller and the server agree on. A field that is never set stays null, and a
 * serializer such as Gson would leave it out by default.
 */
package com.ellevan.jegotrip2.call.data.jegobossbean;

/**
 * 电话问题反馈: 联系方式, 发生时间, 问题表现, 备注, 类型, 主叫和被叫号码.
 */
public class FeedBackJegobossReqEntity {

    /**
     * Free-form contact text; it may be a phone number or any other text.
     */
    private String contact;
    private String happen_time;
    private String performance;
    private String remark;
    private String type;
    private String call_mobile;
    private String called_mobile;

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getHappen_time() {
        return happen_time;
    }

    public void setHappen_time(String happen_time) {
        this.happen_time = happen_time;
    }

    public String getPerformance() {
        return performance;
    }

    public void setPerformance(String performance) {
        this.performance = performance;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCall_mobile() {
        return call_mobile;
    }

    public void setCall_mobile(String call_mobile) {
        this.call_mobile = call_mobile;
    }

    public String getCalled_mobile() {
        return called_mobile;
    }

    public void setCalled_mobile(String called_mobile) {
        this.called_mobile = called_mobile;
    }
}
