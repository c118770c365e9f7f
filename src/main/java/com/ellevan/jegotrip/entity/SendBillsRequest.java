/*
 * Carries a mail-the-bill request as a Serializable bean: the same accountid, msgid and token trio
 * as OrderByBankRequest, plus the order number and the target email.
 */
package com.ellevan.jegotrip.entity;

import java.io.Serializable;

/**
 * Request to mail the electronic bill of an order.
 */
public class SendBillsRequest implements Serializable {
    private String accountid;
    private String msgid;
    private String token;
    /**
     * Named order_no here, while SendOrderEmailReq names its order field order_num.
     */
    private String order_no;
    /**
     * Any String is accepted; this class does no address format check.
     */
    private String email;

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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
