/*
 * Request for grouped products, sent with the keys accountid, country, msgid and token, which
 * equal the field names. The country setter is the only one that changes its input.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 产品 请求
 */
public class GetGroupedProductRequest {

	@SerializedName(value = "accountid")
	private String accountid;
	@SerializedName(value = "country")
	private String country;
	@SerializedName(value = "msgid")
	private String msgid;
	@SerializedName(value = "token")
	private String token;

	public void setAccountid(String accountid) {
		this.accountid = accountid;
	}

	public void setCountry(String country) {
		// Removes every plus sign, so "+86" is stored as "86". A null country throws
		// NullPointerException here.
		this.country = country.replace("+", "");
	}

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}

	public void setToken(String token) {
		this.token = token;
	}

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

}
