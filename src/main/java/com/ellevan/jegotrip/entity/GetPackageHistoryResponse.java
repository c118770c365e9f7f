/*
 * Carries a package-history reply decoded by Gson: a message id, a return code and a list of
 * product records. Gson binds each field through its @SerializedName key, so the annotation
 * strings must match the server's JSON keys exactly, while Java field and getter names can change
 * without affecting decoding. Every value, including price and time length, is kept as the text
 * received.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetPackageHistoryResponse {

	@SerializedName("msgid")
	private String msgid;

	/**
	 * Null, not an empty list, when the reply has no productinfo key, since Gson leaves absent
	 * fields at their default.
	 */
	@SerializedName("productinfo")
	private List<ProductInfo> productinfo;

	@SerializedName("retcode")
	private String retcode;

	public String getMsgid() {
		return msgid;
	}

	public List<ProductInfo> getProductinfo() {
		return productinfo;
	}

	public String getRetcode() {
		return retcode;
	}

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}

	public void setProductinfo(List<ProductInfo> productinfo) {
		this.productinfo = productinfo;
	}

	public void setRetcode(String retcode) {
		this.retcode = retcode;
	}

	/**
	 * Getter and setter names here are camel case while the fields keep the JSON spelling; Gson
	 * reads and writes the fields directly and never calls these methods.
	 */
	public class ProductInfo {

		@SerializedName("call_time")
		private String call_time;

		@SerializedName("end_time")
		private String end_time;

		@SerializedName("order_no")
		private String order_no;

		@SerializedName("price")
		private String price;

		@SerializedName("time_length")
		private String time_length;

		@SerializedName("validity_period")
		private String validity_period;

		@SerializedName("validity_unit")
		private String validity_unit;

		public String getCallTime() {
			return call_time;
		}

		public String getEndTime() {
			return end_time;
		}

		public String getOrder_no() {
			return order_no;
		}

		public String getPrice() {
			return price;
		}

		public String getTimeLength() {
			return time_length;
		}

		public String getValidityPeriod() {
			return validity_period;
		}

		public String getValidityUnit() {
			return validity_unit;
		}

		public void setCallTime(String call_time) {
			this.call_time = call_time;
		}

		public void setEndTime(String end_time) {
			this.end_time = end_time;
		}

		public void setOrder_no(String order_no) {
			this.order_no = order_no;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public void setTimeLength(String time_length) {
			this.time_length = time_length;
		}

		public void setValidityPeriod(String validity_period) {
			this.validity_period = validity_period;
		}

		public void setValidityUnit(String validity_unit) {
			this.validity_unit = validity_unit;
		}
	}
}
