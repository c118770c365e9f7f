package com.ellevan.jegotrip.entity;

import java.io.Serializable;

/**
 * A way to pay: a saved bank card from the pay history (union_id, bank, last digits), or one of the
 * fixed options (Alipay, WeChat Pay, bank card) with its text and icon.
 */
public class BankCardHisInfo implements Serializable {
    private int payType;
    private String bank_name;
    private String union_id;
    private String describe;
    private String detailColor;
    private String imag;
    private String commendUse;
    private String card_id;
    /**
     * Local icon of a fixed option (drawable id); 0 for a saved card, whose icon is imag.
     */
    private int icon;

    public BankCardHisInfo() {
    }

    public BankCardHisInfo(String bank_name, String describe, int icon, String card_id) {
        this.bank_name = bank_name;
        this.describe = describe;
        this.icon = icon;
        this.card_id = card_id;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getUnion_id() {
        return union_id;
    }

    public String getDescribe() {
        return describe;
    }

    public String getDetailColor() {
        return detailColor;
    }

    public String getImag() {
        return imag;
    }

    public String getCommendUse() {
        return commendUse;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public void setUnion_id(String union_id) {
        this.union_id = union_id;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setDetailColor(String detailColor) {
        this.detailColor = detailColor;
    }

    public void setImag(String imag) {
        this.imag = imag;
    }

    public void setCommendUse(String commendUse) {
        this.commendUse = commendUse;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public int getIcon() {
        return icon;
    }

    @Override
    public String toString() {
        return "BankCardHisInfo{payType=" + payType + ", bank_name=" + bank_name + ", union_id=" + union_id + ", card_id=" + card_id + "}";
    }
}
