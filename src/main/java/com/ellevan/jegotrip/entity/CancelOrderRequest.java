/*
 * Carries the order number, account id, message id and token of an order cancellation request.
 * Gson serializes each field under the key named in its SerializedName annotation.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.annotations.SerializedName;

public class CancelOrderRequest {

	@SerializedName(value = "order_no")
	private String order_no;

	@SerializedName(value = "accountid")
	private String accountid;

	@SerializedName(value = "msgid")
	private String msgid;

	/**
	 * Held as plain text and written into the serialized JSON like every other field.
	 */
	@SerializedName(value = "token")
	private String token;

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	public void setAccountid(String accountid) {
		this.accountid = accountid;
	}

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getOrder_no() {
		return order_no;
	}

	public String getAccountid() {
		return accountid;
	}

	public String getMsgid() {
		return msgid;
	}

	public String getToken() {
		return token;
	}
	

	
	
}
