/*
 * Serializable request bean for the bank SMS code. Besides account, msgid, token and order number,
 * it carries the card and holder details and the phone the code goes to. Each value is a String
 * with plain accessors and no checks.
 */
package com.ellevan.jegotrip.entity;

import java.io.Serializable;

/**
 * Request of the bank's SMS code for paying an order by a bound card (UMPay).
 */
public class GetVerificationCodeByBankReq implements Serializable {
    private String accountid;
    private String msgid;
    private String token;
    private String order_no;
    /**
     * The card number is held as text, so leading zeros and its full length are kept, which a
     * numeric type would lose.
     */
    private String card_id;     //银行卡号
    private String media_id;         //接收验证码的手机号
    private String card_holder;
    private String identity_type;
    private String identity_code;
    /**
     * valid_date and cvv2 are kept as text with no format checks, so the caller must pass them in
     * the form the server expects.
     */
    private String valid_date;
    private String cvv2;
    /**
     * verify_code has its own setter and stays null unless set, so the object can be built without
     * it.
     */
    private String verify_code;

    public String getAccountid() {
        return accountid;
    }

    public void setAccountid(String accountid) {
        this.accountid = accountid;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getMedia_id() {
        return media_id;
    }

    public void setMedia_id(String media_id) {
        this.media_id = media_id;
    }

    public String getCard_holder() {
        return card_holder;
    }

    public void setCard_holder(String card_holder) {
        this.card_holder = card_holder;
    }

    public String getIdentity_type() {
        return identity_type;
    }

    public void setIdentity_type(String identity_type) {
        this.identity_type = identity_type;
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

    public String getVerify_code() {
        return verify_code;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }
}
