/*
 * Request body for validating an order payment, holding order number, account id, pay channel id,
 * message id and token as Strings that Gson writes under the annotated keys.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.annotations.SerializedName;

public class ValidateOrderPaymentRequest {

	@SerializedName(value = "order_no")
	private String order_no;

	@SerializedName(value = "accountid")
	private String accountid;

	/**
	 * Unlike the int channel_id in UnregOrderRequest, this id is a String, so it is passed as text
	 * and an unset value is left out rather than sent as 0.
	 */
	@SerializedName(value = "pay_channel_id")
	private String pay_channel_id;

	@SerializedName(value = "msgid")
	private String msgid;

	@SerializedName(value = "token")
	private String token;

	public String getOrder_no() {
		return order_no;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	public String getAccountid() {
		return accountid;
	}

	public void setAccountid(String accountid) {
		this.accountid = accountid;
	}

	public String getPay_channel_id() {
		return pay_channel_id;
	}

	public void setPay_channel_id(String pay_channel_id) {
		this.pay_channel_id = pay_channel_id;
	}

	public String getMsgid() {
		return msgid;
	}

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
	
}
