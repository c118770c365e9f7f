/*
 * Holds the fields for a request that reports a payment result. Gson serializes it to JSON under
 * the keys in the annotations. All six fields are Strings, each with a plain getter and setter.
 * Any field left unset stays null and is left out of Gson's output by default.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 提交支付结果信息
 */
public class SubmitPayResultRequest {

    @SerializedName(value = "msgid")
    private String msgid;

    @SerializedName(value = "accountid")
    private String accountid;

    @SerializedName(value = "token")
    private String token;
    
    /**
     * payresult is a free-form String. The class does not limit or check the values it accepts.
     */
    @SerializedName(value = "payresult")
    private String payresult;
    
    /**
     * The order is identified here by the key "order_no", the same key that PlaceOrderResponse
     * reads its order number from.
     */
    @SerializedName(value = "order_no")
    private String order_no;
    
    @SerializedName(value = "pay_channel_id")
    private String pay_channel_id;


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


	public String getPay_channel_id() {
		return pay_channel_id;
	}


	public void setPay_channel_id(String pay_channel_id) {
		this.pay_channel_id = pay_channel_id;
	}


	public String getPayresult() {
		return payresult;
	}


	public void setPayresult(String payresult) {
		this.payresult = payresult;
	}


	public String getToken() {
		return token;
	}


	public void setToken(String token) {
		this.token = token;
	}
}
