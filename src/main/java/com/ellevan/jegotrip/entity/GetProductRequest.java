package com.ellevan.jegotrip.entity;

import com.google.gson.a.c_2;

public class GetProductRequest {
    @c_2(a = "accountid")
    private String accountid;
    @c_2(a = "productid")
    private String productid;
    @c_2(a = "msgid")
    private String msgid;
    @c_2(a = "token")
    private String token;

    /**
     * 设置账号
     */
    public void setAccountid(String accountid) {
        this.accountid = accountid;
    }

    /**
     * 设置产品ID，去掉其中的"+"
     */
    public void setProductid(String productid) {
        // String.replace removes every "+", not just the first, so "+1+2" becomes "12". A null
        // argument throws NullPointerException here, unlike the other setters, which accept null.
        this.productid = productid.replace("+", "");
    }

    /**
     * 设置消息ID
     */
    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    /**
     * 设置Token
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * 返回账号
     */
    public String getAccountid() {
        return accountid;
    }

    /**
     * 返回产品ID
     */
    public String getProductid() {
        return productid;
    }

    /**
     * 获得消息ID
     */
    public String getMsgid() {
        return msgid;
    }

    /**
     * 获得Token
     */
    public String getToken() {
        return token;
    }
}
