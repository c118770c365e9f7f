/*
 * Same three-field shape as the minute package request, but for the purchase history query. Each
 * field has a getter, a setter and a @SerializedName key equal to its name.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 查询通话套餐的购买记录 (msgid 10012028).
 */
public class GetPackageHistoryRequest {

	/**
	 * Because the key lives in the annotation, renaming msgid in Java would leave the JSON key
	 * "msgid" unchanged.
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
