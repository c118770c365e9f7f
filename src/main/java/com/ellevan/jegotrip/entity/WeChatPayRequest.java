/*
 * Request body Gson serializes to start a WeChat payment for an order. It carries account id,
 * message id, order number and token as Strings under the annotated keys, the same four
 * identifiers UnregOrderRequest sends.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.annotations.SerializedName;

public class WeChatPayRequest {
	
	@SerializedName(value = "accountid")
	private String accountid;

	@SerializedName(value = "msgid")
	private String msgid;

	@SerializedName(value = "order_no")
	private String order_no;

	@SerializedName(value = "token")
	private String token;

	public String getAccountid() {
		return accountid;
	}

	public void setAccountid(String accountid) {
		this.accountid = accountid;
	}

	public String getMsgid() {
		return msgid;
	}

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}

	public String getOrder_no() {
		return order_no;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
