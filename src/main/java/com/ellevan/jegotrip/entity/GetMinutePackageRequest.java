/*
 * Request for the call-minute packages that can be bought: msgid, token and accountid, each mapped
 * by @SerializedName to a JSON key of the same name.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 查询可购买的通话分钟套餐 (msgid 10012031).
 */
public class GetMinutePackageRequest {

	/**
	 * The key is written in the annotation, so renaming the Java field would not change the JSON
	 * key.
	 */
	@SerializedName(value = "msgid")
	private String msgid;
	@SerializedName(value = "token")
	private String token;
	@SerializedName(value = "accountid")
	private String accountid;

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setAccountid(String accountid) {
		this.accountid = accountid;
	}

	public String getMsgid() {
		return msgid;
	}

	public String getToken() {
		return token;
	}

	public String getAccountid() {
		return accountid;
	}
}
