/*
 * Holder for a country data price reply with six string fields: msgid, retcode, current_version,
 * country, price and multiboundle, each with a plain getter and setter. No annotations rename
 * anything, so when Gson reads it the JSON keys must match these exact field names, including the
 * spelling multiboundle.
 */
package com.ellevan.jegotrip.entity;

public class GetDataCountryPriceResponse {
	private String msgid;
	private String retcode;
	private String current_version;
	private String country;
	private String price;
	private String multiboundle;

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

	public String getCurrent_version() {
		return current_version;
	}

	public void setCurrent_version(String current_version) {
		this.current_version = current_version;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getMultiboundle() {
		return multiboundle;
	}

	public void setMultiboundle(String multiboundle) {
		this.multiboundle = multiboundle;
	}

}
