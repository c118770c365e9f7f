/*
 * Holds a response's code, message, other string values and a list of WuYouCronDataInfo entries,
 * all set and read through plain accessors. Unlike the other beans here, it does not implement
 * Serializable.
 */
package com.ellevan.jegotrip.myaccount.bean;

import java.util.List;

public class WuYouCronInfo {
	private String code;
	private String tripCoins;
	private String exchangeUrl;
	private String overdueInfo;
	private String ruleInfoUrl;
	private String msg;
	/**
	 * Null until setData is called; toString then prints data=null, and otherwise prints each
	 * element's own toString inside brackets.
	 */
	private List<WuYouCronDataInfo> data;

	public String getCode() {
		return code;
	}

	public List<WuYouCronDataInfo> getData() {
		return data;
	}

	public String getExchangeUrl() {
		return exchangeUrl;
	}

	public String getMsg() {
		return msg;
	}

	public String getOverdueInfo() {
		return overdueInfo;
	}

	public String getRuleInfoUrl() {
		return ruleInfoUrl;
	}

	public String getTripCoins() {
		return tripCoins;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setData(List<WuYouCronDataInfo> data) {
		this.data = data;
	}

	public void setExchangeUrl(String exchangeUrl) {
		this.exchangeUrl = exchangeUrl;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setOverdueInfo(String overdueInfo) {
		this.overdueInfo = overdueInfo;
	}

	public void setRuleInfoUrl(String ruleInfoUrl) {
		this.ruleInfoUrl = ruleInfoUrl;
	}

	public void setTripCoins(String tripCoins) {
		this.tripCoins = tripCoins;
	}

	@Override
	public String toString() {
		// Fields print in a different order from their declarations, with msg and overdueInfo
		// before tripCoins.
		return "WuYouCronInfo{" +
				"code='" + code + '\'' +
				", msg='" + msg + '\'' +
				", overdueInfo='" + overdueInfo + '\'' +
				", tripCoins='" + tripCoins + '\'' +
				", exchangeUrl='" + exchangeUrl + '\'' +
				", ruleInfoUrl='" + ruleInfoUrl + '\'' +
				", data=" + data +
				'}';
	}
}
