/*
 * Request body for setting an account password, serialised by Gson under the fixed JSON keys
 * token, msgid, accountid and password. Unset fields stay null, and Gson omits null fields from
 * its output by default.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.annotations.SerializedName;

/**
 * API接口消息体  设置密码
 */
public class SetPasswordRequest{
	
	/**
	 * The SerializedName value fixes the JSON key, so renaming a Java field leaves the wire format
	 * unchanged.
	 */
	@SerializedName("token")
	private String token;
	
	@SerializedName("msgid")
	private String msgid;
	
	@SerializedName("accountid")
	private String accountid;

	@SerializedName("password")
	private String password;

	/** Get方法 **/
	public String getToken() {
		return token;
	}

	public String getMsgid() {
		return msgid;
	}

	public String getAccountid() {
		return accountid;
	}

	public String getPassword() {
		return password;
	}


	/** Set方法 **/
	public void setToken(String token) {
		this.token = token;
	}

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}

	public void setAccountid(String accountid) {
		this.accountid = accountid;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
