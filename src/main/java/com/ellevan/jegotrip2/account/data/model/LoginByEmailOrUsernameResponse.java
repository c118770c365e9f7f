/*
 * Holds a login reply that Gson fills from JSON, mapping each field to its JSON key through
 * @SerializedName, with plain accessors and a constructor that copies another instance.
 */
package com.ellevan.jegotrip2.account.data.model;

import com.google.gson.annotations.SerializedName;

public class LoginByEmailOrUsernameResponse {
	@SerializedName("retcode")
	private String retcode;

	@SerializedName("retmsg")
	private String retmsg;

	@SerializedName("token")
	private String token;

	/**
	 * A primitive int, so it stays 0 when Gson finds no "expire" key.
	 */
	@SerializedName("expire")
	private int expire;

	@SerializedName("accountid")
	private String accountid;

	@SerializedName("msgid")
	private String msgid;

	/**
	 * Copies all six fields from another response through the setters. The strings are shared, not
	 * cloned. A null argument throws NullPointerException on the first getter call.
	 */
	public LoginByEmailOrUsernameResponse(LoginByEmailOrUsernameResponse response) {
		setAccountid(response.getAccountid());
		setExpire(response.getExpire());
		setMsgid(response.getMsgid());
		setRetcode(response.getRetcode());
		setRetmsg(response.getRetmsg());
		setToken(response.getToken());
	}


	public String getRetmsg() {
		return retmsg;
	}

	public void setRetmsg(String retmsg) {
		this.retmsg = retmsg;
	}

	public void setAccountid(String accountid) {
		this.accountid = accountid;
	}

	public void setExpire(int expire) {
		this.expire = expire;
	}

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}

	public void setRetcode(String retcode) {
		this.retcode = retcode;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getAccountid() {
		return this.accountid;
	}

	public int getExpire() {
		return this.expire;
	}

	public String getMsgid() {
		return this.msgid;
	}

	public String getRetcode() {
		return this.retcode;
	}

	public String getToken() {
		return this.token;
	}

}
