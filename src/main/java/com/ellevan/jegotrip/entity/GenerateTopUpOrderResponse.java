/*
 * Gson-mapped reply to a top-up order request, carrying the order number, a message id and a
 * return code under the keys order_no, msgid and retcode, which equal the field names.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.annotations.SerializedName;

public class GenerateTopUpOrderResponse {

	@SerializedName(value = "order_no")
	private String order_no ;
	@SerializedName(value = "msgid")
	private String msgid ;
	@SerializedName(value = "retcode")
	private String retcode ;
	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}
	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}
	public void setRetcode(String retcode) {
		this.retcode = retcode;
	}
	public String getOrder_no() {
		return order_no;
	}
	public String getMsgid() {
		return msgid;
	}
	public String getRetcode() {
		return retcode;
	}
	
}
