package com.ellevan.jegotrip2.account.data.model;

import com.google.gson.a.c_2;

public class LoginByEmailOrUsernameResponse {
	@c_2(a = "retcode")
	private String retcode;

	@c_2(a = "retmsg")
	private String retmsg;

	@c_2(a = "token")
	private String token;

	@c_2(a = "expire")
	private int expire;

	@c_2(a = "accountid")
	private String accountid;

	@c_2(a = "msgid")
	private String msgid;

	/**
	 * Copy constructor: all six fields are copied through the setters, so a null response throws
	 * NullPointerException. The copy shares the same String references, which is harmless because
	 * String is immutable.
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
