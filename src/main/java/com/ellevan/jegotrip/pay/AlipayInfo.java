/*
 * A plain holder for four strings (payment info, error message, error code and payment type), each
 * with its own getter and setter, plus a toString that prints all four.
 */
package com.ellevan.jegotrip.pay;

/**
 * 支付宝支付自定义
 */
public class AlipayInfo {
    /**
     * Every field stays null until its setter runs, and toString then prints it as the text null
     * inside the quotes.
     */
    private String payInfo;
    private String errMsg;
    private String errCode;
    private String payType;

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public String getPayType() {
        return payType;
    }

    @Override
    public String toString() {
        return "AlipayInfo{" +
                "payInfo='" + payInfo + '\'' +
                ", errMsg='" + errMsg + '\'' +
                ", errCode='" + errCode + '\'' +
                ", payType='" + payType + '\'' +
                '}';
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
