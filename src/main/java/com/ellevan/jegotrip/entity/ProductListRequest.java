/*
 * Holds the four request values, each mapped by Gson to a JSON key with the same name.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.annotations.SerializedName;

public class ProductListRequest {
@SerializedName("country")
    private String country;

	@SerializedName("accountid")
    private String accountid;

	@SerializedName("msgid")
    private String msgid;

	@SerializedName("token")
    private String token;

    public String getAccountid() {
        return accountid;
    }

    public String getCountry() {
        return country;
    }

    public String getMsgid() {
        return msgid;
    }

    public String getToken() {
        return token;
    }

    public void setAccountid(String accountid) {
        this.accountid = accountid;
    }

    public void setCountry(String country) {
        // Every '+' is removed, so "+86" is stored as "86"; country must not be null, since
        // replace on null throws NullPointerException.
        this.country = country.replace("+","");
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
