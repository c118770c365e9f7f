/*
 * Gson-mapped request for fetching coupons, with status, msgid, token and accountid sent under
 * keys equal to the field names. The setters store values exactly as given, with no checks, so a
 * null or empty value is kept as it is.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.annotations.SerializedName;

public class GetCouponsRequest {

	@SerializedName(value = "status")
	private String status ;
	@SerializedName(value = "msgid")
	private String msgid ;
	@SerializedName(value = "token")
	private String token ;
	@SerializedName(value = "accountid")
	private String accountid ;
	public void setStatus(String status) {
		this.status = status;
	}
	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setAccountid(String accountid) {
		this.accountid = accountid;
	}
	public String getStatus() {
		return status;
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
