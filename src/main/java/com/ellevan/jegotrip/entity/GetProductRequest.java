/*
 * Holds the four string fields of a product request for Gson to serialize; the only logic is in
 * setProductid.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.annotations.SerializedName;

public class GetProductRequest {
    @SerializedName("accountid")
    private String accountid;
    @SerializedName("productid")
    private String productid;
    @SerializedName("msgid")
    private String msgid;
    @SerializedName("token")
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
        // replace removes every '+', not only the first, so A+B+C becomes ABC; a null argument
        // throws NullPointerException, and a value filled by Gson reflection skips this stripping
        // because Gson writes the field directly.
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
