/*
 * Describes one payment channel offered for an order: display fields (name, detail, icon,
 * last-used flag) and, for card channels, the bound card data. Being Serializable, a chosen
 * channel can be handed to another screen as one object.
 */
package com.ellevan.jegotrip.entity;

import java.io.Serializable;

/**
 * A payment channel offered for an order; for a bank card channel also the saved card data.
 */
public class PayChannelEntity implements Serializable {
    /**
     * A String id, so checks for the card channel must use equals("5"), since == on Strings
     * compares references.
     */
    private String id;                  //渠道编号, "5" 为银行卡
    private String payName;             //渠道名称
    private String payDetail;           //渠道说明
    private String imageSrc;            //图标地址
    /**
     * A String flag rather than a boolean, so an absent value is null rather than false.
     */
    private String isLastUsed;          //"1" 为上次使用
    /**
     * The card fields exist on every instance, whatever the channel id; nothing here ties them to
     * id "5".
     */
    private String bankCardNo;          //已绑定的银行卡号
    private String card_holder;         //持卡人
    private String identity_code;       //身份证号
    /**
     * Kept as free text; this class applies no format or length rule to the expiry date or the
     * check code.
     */
    private String valid_date;          //信用卡有效期
    private String cvv2;                //信用卡校验码

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public String getPayDetail() {
        return payDetail;
    }

    public void setPayDetail(String payDetail) {
        this.payDetail = payDetail;
    }

    public String getImageSrc() {
        return imageSrc;
    }

    public void setImageSrc(String imageSrc) {
        this.imageSrc = imageSrc;
    }

    public String getIsLastUsed() {
        return isLastUsed;
    }

    public void setIsLastUsed(String isLastUsed) {
        this.isLastUsed = isLastUsed;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getCard_holder() {
        return card_holder;
    }

    public void setCard_holder(String card_holder) {
        this.card_holder = card_holder;
    }

    public String getIdentity_code() {
        return identity_code;
    }

    public void setIdentity_code(String identity_code) {
        this.identity_code = identity_code;
    }

    public String getValid_date() {
        return valid_date;
    }

    public void setValid_date(String valid_date) {
        this.valid_date = valid_date;
    }

    public String getCvv2() {
        return cvv2;
    }

    public void setCvv2(String cvv2) {
        this.cvv2 = cvv2;
    }
}
