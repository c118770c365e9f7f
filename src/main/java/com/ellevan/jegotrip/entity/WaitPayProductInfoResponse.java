/*
 * Flat holder for an order awaiting payment: reply status, order number and status, product and
 * country details, plan length and size, cost and a notify URL, each reached through a getter and
 * setter.
 */
package com.ellevan.jegotrip.entity;

/**
 * 获取待支付的订单
 */
public class WaitPayProductInfoResponse {

	private String msgid;

	private String retcode;

	private String order_no;

	private String productid;

	private String producttype;

	private String productname;

	private String countrycode;
	
	private String countryname;

	private String operatorname;

	private String currencycode;

	/**
	 * noofday and totalmb are boxed Integers that stay null when unset, so unboxing either into an
	 * int throws NullPointerException, while the primitive cost simply reads 0.0.
	 */
	private Integer noofday;

	private Integer totalmb;

	private float cost;

	/**
	 * order_status is a free String; no allowed values are checked here.
	 */
	private String order_status;
	
	private String notify_url;

	public String getCountryname() {
		return countryname;
	}

	public void setCountryname(String countryname) {
		this.countryname = countryname;
	}

	public String getMsgid() {
		return msgid;
	}

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}

	public String getRetcode() {
		return retcode;
	}

	public void setRetcode(String retcode) {
		this.retcode = retcode;
	}

	public String getOrder_no() {
		return order_no;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	public String getProductid() {
		return productid;
	}

	public void setProductid(String productid) {
		this.productid = productid;
	}

	public String getProducttype() {
		return producttype;
	}

	public void setProducttype(String producttype) {
		this.producttype = producttype;
	}

	public String getProductname() {
		return productname;
	}

	public void setProductname(String productname) {
		this.productname = productname;
	}

	public String getCountrycode() {
		return countrycode;
	}

	public void setCountrycode(String countrycode) {
		this.countrycode = countrycode;
	}

	public String getOperatorname() {
		return operatorname;
	}

	public void setOperatorname(String operatorname) {
		this.operatorname = operatorname;
	}

	public String getCurrencycode() {
		return currencycode;
	}

	public void setCurrencycode(String currencycode) {
		this.currencycode = currencycode;
	}

	public Integer getNoofday() {
		return noofday;
	}

	public void setNoofday(Integer noofday) {
		this.noofday = noofday;
	}

	public Integer getTotalmb() {
		return totalmb;
	}

	public void setTotalmb(Integer totalmb) {
		this.totalmb = totalmb;
	}

	public float getCost() {
		return cost;
	}

	public void setCost(float cost) {
		this.cost = cost;
	}

	public String getOrder_status() {
		return order_status;
	}

	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}

	public String getNotify_url() {
		return notify_url;
	}

	public void setNotify_url(String notify_url) {
		this.notify_url = notify_url;
	}
	
}
