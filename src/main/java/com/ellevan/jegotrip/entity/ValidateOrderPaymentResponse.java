/*
 * Reply to the payment validation call, mapped by Gson into a return code, message, order number,
 * message id and notify URL. Unlike UnregOrderResponse it has no fromJson factory.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.annotations.SerializedName;

public class ValidateOrderPaymentResponse {

	@SerializedName(value = "retcode")
	private String retcode;

	@SerializedName(value = "retmsg")
	private String retmsg;

	/**
	 * The JSON key here is camel-case orderNo, while the request side uses order_no; a reply
	 * sending order_no leaves this field null.
	 */
	@SerializedName(value = "orderNo")
	private String orderNo;

	@SerializedName(value = "msgid")
	private String msgid;
	
	@SerializedName(value = "notify_url")
	private String notify_url;

	public String getNotify_url() {
		return notify_url;
	}

	public void setNotify_url(String notify_url) {
		this.notify_url = notify_url;
	}

	public String getRetmsg() {
		return retmsg;
	}

	public void setRetmsg(String retmsg) {
		this.retmsg = retmsg;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}

	public void setRetcode(String retcode) {
		this.retcode = retcode;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getMsgid() {
		return msgid;
	}

	public String getRetcode() {
		return retcode;
	}

}
