/*
 * Response bean holding the page url; fromJson fills url, and any BaseHttpResBean fields, from
 * matching JSON keys.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.Gson;

/**
 * 邀请码开通电话业务: 开通页面的地址(其中 COUNTRYCODE, PHONE 由调用方替换).
 */
public class InvitationCodeGetApplyUrlResBean extends BaseHttpResBean {

	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Creates a new Gson on each call. Malformed JSON throws JsonSyntaxException, and null input
	 * returns null.
	 */
	public static InvitationCodeGetApplyUrlResBean fromJson(String json) {
		return new Gson().fromJson(json, InvitationCodeGetApplyUrlResBean.class);
	}
}
