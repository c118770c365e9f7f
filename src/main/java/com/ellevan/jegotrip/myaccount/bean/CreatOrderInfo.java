/*
 * Holds one order together with the details of its product, as read from a JSON response.
 * parseJson creates the instance and copies the outer "type" into the_same_type. It copies the
 * product keys into the product fields and the order keys into the amount, buyer, payment, store
 * and status fields. The other fields are filled only through their setters. Getters return
 * whatever was last stored, so unset fields stay null for objects and 0 for primitives. toString
 * prints most fields on one line.
 */
package com.ellevan.jegotrip.myaccount.bean;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreatOrderInfo implements Serializable {

	/**
	 * Text fields that parseJson fills with org.json string forms, so a JSON number 500 is stored
	 * as "500".
	 */
	private String describe, photo, unitused, unitnotused, product_id, product_name, country_code, operatorname,
			currency_code, sold_out_time, consumer_user_id, consumer_use_phone, net_flow, the_same_type,
			cancel_reject_reason, order_num, buyer_user, order_time, store_id, store_name, pay_type_cn, picture_url,
			backUrl;
	private String order_addtion,order_addtion_value;
	private String price;

	/**
	 * Integer codes as read; a missing key or a value that is not a number leaves 0 after
	 * parseJson.
	 */
	private int type, net_type, noofday, flow_type, buyer_user_id, pay_type, order_status, cancelable;

	private long totalmb;

	/**
	 * A raw List with no element type; only setContent_list fills it, and toString prints it with
	 * the list's own toString.
	 */
	private List content_list;

	/**
	 * Boxed, so a fresh object holds null here; after parseJson, a missing key gives NaN, never
	 * null.
	 */
	private Double amount, pay_amount;

	/**
	 * Boxed like the amounts: null until set, and 0 after parseJson when the key is absent.
	 */
	private Long pay_expire_time;
	
	/**
	 * A text value that parseJson reads alongside the numeric order_status.
	 */
	private String order_status_value;

	/**
	 * Builds an order from a response object that holds "type" and an "order" object. A null obj
	 * throws before info exists, and the method then returns null. If "order" is missing, the
	 * first lookup on it throws; the exception is caught and the method returns null.
	 * Missing keys take the org.json defaults: "" for strings, 0 for int and long, and NaN for
	 * amount and pay_amount. backUrl, picture_url, cancelable, content_list, cancel_reject_reason
	 * and the order_addtion fields are never set here.
	 */
	public static CreatOrderInfo parseJson(JSONObject obj) {

		CreatOrderInfo info = null;
		try {
			JSONObject orderobj = obj.optJSONObject("order");
			
			info = new CreatOrderInfo();
			
			info.setThe_same_type(obj.optString("type"));
			
			// Product fields are set only when products is a non-empty array; otherwise they keep
			// their defaults.
			JSONArray products = orderobj.optJSONArray("products");
			if (products != null && products.length() > 0) {
				for (int i = 0; i < products.length(); i++) {

					JSONObject item = products.optJSONObject(0);
					info.setDescribe(item.optString("describe"));
					info.setType(item.optInt("type"));
					info.setTotalmb(item.optLong("totalmb"));
					info.setPrice(item.optString("price"));
					info.setPhoto(item.optString("photo"));
					info.setUnitused(item.optString("unitused"));
					info.setUnitnotused(item.optString("unitnotused"));
					info.setProduct_id(item.optString("product_id"));
					info.setProduct_name(item.optString("product_name"));
					info.setCountry_code(item.optString("country_code"));
					info.setOperatorname(item.optString("operatorname"));
					info.setNet_type(item.optInt("net_type"));
					info.setNoofday(item.optInt("noofday"));
					info.setFlow_type(item.optInt("flow_type"));
					info.setCurrency_code(item.optString("currency_code"));
					info.setSold_out_time(item.optString("sold_out_time"));
					info.setConsumer_user_id(item.optString("consumer_user_id"));
					info.setConsumer_use_phone(item.optString("consumer_use_phone"));
					info.setNet_flow(item.optString("net_flow"));
				}
			}

			// Order-level keys are read whether or not any product was found.
			info.setAmount(orderobj.optDouble("amount"));
			info.setOrder_num(orderobj.optString("order_num"));
			info.setBuyer_user_id(orderobj.optInt("buyer_user_id"));
			info.setBuyer_user(orderobj.optString("buyer_user"));
			info.setPay_amount((orderobj.optDouble("pay_amount")));
			info.setOrder_time(orderobj.optString("order_time"));
			info.setPay_expire_time(orderobj.optLong("pay_expire_time"));
			info.setStore_id(orderobj.optString("store_id"));
			info.setStore_name(orderobj.optString("store_name"));
			info.setPay_type(orderobj.optInt("pay_type"));
			info.setPay_type_cn(orderobj.optString("pay_type_cn"));
			info.setOrder_status(orderobj.optInt("order_status"));
			info.setOrder_status_value(orderobj.optString("order_status_value"));
			
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure discards the partly filled object, so callers never receive one from a
			// failed parse.
			info = null;
		}
		return info;
	}

	/**
	 * Null only on an object not built by parseJson. NaN marks a missing key, and any sum with NaN
	 * stays NaN.
	 */
	public Double getAmount() {
		return amount;
	}

	public String getBackUrl() {
		return backUrl;
	}

	public String getBuyer_user() {
		return buyer_user;
	}

	/**
	 * optInt also reads numeric strings, so "42" in the JSON gives 42 here.
	 */
	public int getBuyer_user_id() {
		return buyer_user_id;
	}

	public String getCancel_reject_reason() {
		return cancel_reject_reason;
	}

	/**
	 * parseJson never sets this, so it is 0 unless setCancelable was called.
	 */
	public int getCancelable() {
		return cancelable;
	}

	public String getConsumer_use_phone() {
		return consumer_use_phone;
	}

	public String getConsumer_user_id() {
		return consumer_user_id;
	}

	public List getContent_list() {
		return content_list;
	}

	public String getCountry_code() {
		return country_code;
	}

	public String getCurrency_code() {
		return currency_code;
	}

	public String getDescribe() {
		return describe;
	}

	public int getFlow_type() {
		return flow_type;
	}

	public String getNet_flow() {
		return net_flow;
	}

	public int getNet_type() {
		return net_type;
	}

	public int getNoofday() {
		return noofday;
	}

	public String getOperatorname() {
		return operatorname;
	}

	public String getOrder_addtion() {
		return order_addtion;
	}
	public String getOrder_addtion_value() {
		return order_addtion_value;
	}

	public String getOrder_num() {
		return order_num;
	}

	/**
	 * The numeric status from optInt; it is 0 both when the key is absent and when the value is
	 * not a number.
	 */
	public int getOrder_status() {
		return order_status;
	}

	public String getOrder_status_value() {
		return order_status_value;
	}

	public String getOrder_time() {
		return order_time;
	}

	/**
	 * Follows the same rules as getAmount: null on a fresh object, NaN when parseJson found no
	 * "pay_amount".
	 */
	public Double getPay_amount() {
		return pay_amount;
	}

	/**
	 * Unboxing this into a long throws NullPointerException when nothing has set it.
	 */
	public Long getPay_expire_time() {
		return pay_expire_time;
	}

	public int getPay_type() {
		return pay_type;
	}

	public String getPay_type_cn() {
		return pay_type_cn;
	}

	public String getPhoto() {
		return photo;
	}

	public String getPicture_url() {
		return picture_url;
	}

	/**
	 * Kept as text, as optString returns it, so any numeric parsing happens in the caller.
	 */
	public String getPrice() {
		return price;
	}

	public String getProduct_id() {
		return product_id;
	}

	public String getProduct_name() {
		return product_name;
	}

	public String getSold_out_time() {
		return sold_out_time;
	}

	public String getStore_id() {
		return store_id;
	}

	public String getStore_name() {
		return store_name;
	}

	/**
	 * Holds the outer response "type", not the product "type" kept by getType.
	 */
	public String getThe_same_type() {
		return the_same_type;
	}

	/**
	 * Read with optLong, so a fractional JSON number is truncated: 1.5 gives 1.
	 */
	public long getTotalmb() {
		return totalmb;
	}

	/**
	 * The product-level "type" as an int; getThe_same_type returns the outer one.
	 */
	public int getType() {
		return type;
	}

	public String getUnitnotused() {
		return unitnotused;
	}

	public String getUnitused() {
		return unitused;
	}

	/**
	 * Accepts null; toString then prints amount=null.
	 */
	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public void setBackUrl(String backUrl) {
		this.backUrl = backUrl;
	}

	public void setBuyer_user(String buyer_user) {
		this.buyer_user = buyer_user;
	}

	public void setBuyer_user_id(int buyer_user_id) {
		this.buyer_user_id = buyer_user_id;
	}

	public void setCancel_reject_reason(String cancel_reject_reason) {
		this.cancel_reject_reason = cancel_reject_reason;
	}

	public void setCancelable(int cancelable) {
		this.cancelable = cancelable;
	}

	public void setConsumer_use_phone(String consumer_use_phone) {
		this.consumer_use_phone = consumer_use_phone;
	}

	public void setConsumer_user_id(String consumer_user_id) {
		this.consumer_user_id = consumer_user_id;
	}

	public void setContent_list(List content_list) {
		this.content_list = content_list;
	}

	public void setCountry_code(String country_code) {
		this.country_code = country_code;
	}

	public void setCurrency_code(String currency_code) {
		this.currency_code = currency_code;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public void setFlow_type(int flow_type) {
		this.flow_type = flow_type;
	}

	public void setNet_flow(String net_flow) {
		this.net_flow = net_flow;
	}

	public void setNet_type(int net_type) {
		this.net_type = net_type;
	}

	public void setNoofday(int noofday) {
		this.noofday = noofday;
	}

	public void setOperatorname(String operatorname) {
		this.operatorname = operatorname;
	}
	
	public void setOrder_addtion(String order_addtion) {
		this.order_addtion = order_addtion;
	}
	
	public void setOrder_addtion_value(String order_addtion_value) {
		this.order_addtion_value = order_addtion_value;
	}

	public void setOrder_num(String order_num) {
		this.order_num = order_num;
	}

	public void setOrder_status(int order_status) {
		this.order_status = order_status;
	}

	public void setOrder_status_value(String order_status_value) {
		this.order_status_value = order_status_value;
	}

	public void setOrder_time(String order_time) {
		this.order_time = order_time;
	}

	public void setPay_amount(Double pay_amount) {
		this.pay_amount = pay_amount;
	}

	/**
	 * Accepts null, which getPay_expire_time returns unchanged.
	 */
	public void setPay_expire_time(Long pay_expire_time) {
		this.pay_expire_time = pay_expire_time;
	}

	public void setPay_type(int pay_type) {
		this.pay_type = pay_type;
	}

	public void setPay_type_cn(String pay_type_cn) {
		this.pay_type_cn = pay_type_cn;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setPicture_url(String picture_url) {
		this.picture_url = picture_url;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

 

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	public void setSold_out_time(String sold_out_time) {
		this.sold_out_time = sold_out_time;
	}

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	public void setStore_name(String store_name) {
		this.store_name = store_name;
	}

	public void setThe_same_type(String the_same_type) {
		this.the_same_type = the_same_type;
	}

	public void setTotalmb(long totalmb) {
		this.totalmb = totalmb;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUnitnotused(String unitnotused) {
		this.unitnotused = unitnotused;
	}

	public void setUnitused(String unitused) {
		this.unitused = unitused;
	}

	@Override
	public String toString() {
		// Leaves out the_same_type, pay_type_cn, cancelable, cancel_reject_reason, picture_url,
		// backUrl and both order_addtion fields. pay_expire_time, pay_type and order_status are
		// quoted, so a pay_type of 2 prints as pay_type='2'.
		return "CreatOrderInfo{" + "describe='" + describe + '\'' + ", type=" + type + ", totalmb=" + totalmb
				+ ", price='" + price + '\'' + ", photo='" + photo + '\'' + ", unitused='" + unitused + '\''
				+ ", unitnotused='" + unitnotused + '\'' + ", product_id='" + product_id + '\'' + ", product_name='"
				+ product_name + '\'' + ", country_code='" + country_code + '\'' + ", operatorname='" + operatorname
				+ '\'' + ", net_type=" + net_type + ", noofday=" + noofday + ", flow_type=" + flow_type
				+ ", currency_code='" + currency_code + '\'' + ", sold_out_time='" + sold_out_time + '\''
				+ ", consumer_user_id='" + consumer_user_id + '\'' + ", consumer_use_phone='" + consumer_use_phone
				+ '\'' + ", net_flow='" + net_flow + '\'' + ", content_list=" + content_list + ", amount=" + amount
				+ ", order_num='" + order_num + '\'' + ", buyer_user_id=" + buyer_user_id + ", buyer_user='"
				+ buyer_user + '\'' + ", pay_amount=" + pay_amount + ", order_time='" + order_time + '\''
				+ ", pay_expire_time='" + pay_expire_time + '\'' + ", store_id='" + store_id + '\'' + ", store_name='"
				+ store_name + '\'' + ", pay_type='" + pay_type + '\'' + ", order_status='" + order_status + '\''
				+ ", order_status_value='" + order_status_value + '\'' + '}';
	}
}
