/*
 * Builds request URLs and JSON bodies for three yellow-page calls: a paged merchant search by
 * name, the merchant type list, and paged online phones by type. Each URL builder takes the token
 * from the current user in SysApplication. When no user is set it falls back to
 * GlobalVariable.HTTP.nToken, then adds a fixed lang of zh_cn to GlobalVariable.HTTP.baseUrl. The
 * only state is the log tag, so the methods can be called in any order.
 */
package com.ellevan.jegotrip.entity;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip2.base.GlobalVariable;

import org.json.JSONException;
import org.json.JSONObject;

public class YellowPageRequest {

	private String	TAG	= "YellowPageRequest";

	public YellowPageRequest(){

	}

	/**
	 * Sends page and pageSize as JSON strings, not numbers. For example, page "2" and name "abc"
	 * give {"page":"2","pageSize":"10","merchantName":"abc"}, key order aside. If put throws, the
	 * method logs it and still returns whatever keys were already added.
	 */
	public String buildMerchantSearchContent(String page,String merchantName){
		JSONObject obj = new JSONObject();
		JSONObject json;
		try {
			obj.put("page", page);
			obj.put("pageSize", "10");
			obj.put("merchantName", merchantName);
			
		} catch (JSONException e) {
			Log.d(TAG, "exception : " + e);
		}

		json = obj;
		Log.v(TAG, "buildMerchantDetailContent  = " + json.toString());
		return json.toString();
	}

	/**
	 * 获取模糊商户电话的地址
	 */
	public String buildMerchantSearchUrl(){
		String url = null;
		String lang = "zh_cn";
		String token = null;
		User user = SysApplication.getInstance().getCurrentUser();
		if (user != null) {
			token = user.getToken();
		} else {
			token = GlobalVariable.HTTP.nToken;
		}
		// For a token t1 this gives baseUrl followed by
		// api/service/ypage/v1/selectPhonesByKey?token=t1&lang=zh_cn. The token is appended as is,
		// with no encoding.
		url = GlobalVariable.HTTP.baseUrl + "api/service/ypage/v1/selectPhonesByKey" + "?" + "token"
				+ "=" + token + "&" + "lang" + "=" + lang;
		// the token stays out of the log
		Log.v(TAG, "url  = " + url.substring(0, url.indexOf('?')));
		return url;
	}
	
	public String buildMerchantTypeUrl(){
		
		String url = null;
		String lang = "zh_cn";
		String token = null;
		User user = SysApplication.getInstance().getCurrentUser();
		if (user != null) {
			token = user.getToken();
		} else {
			token = GlobalVariable.HTTP.nToken;
		}
		url = GlobalVariable.HTTP.baseUrl + "api/service/ypage/v1/getMerchantTypeList"  + "?" + "token"
				+ "=" + token + "&" + "lang" + "=" + lang;
		// the token stays out of the log
		Log.v(TAG, "url  = " + url.substring(0, url.indexOf('?')));
		return url;
	}
	
	public String buildOnlinePhonesUrl() {
		String url = null;
		String lang = "zh_cn";
		String token = null;
		User user = SysApplication.getInstance().getCurrentUser();
		if (user != null) {
			token = user.getToken();
		} else {
			token = GlobalVariable.HTTP.nToken;
		}
		url = GlobalVariable.HTTP.baseUrl + "api/service/ypage/v1/getOnlinePhones"  + "?" + "token"
				+ "=" + token + "&" + "lang" + "=" + lang;
		// the token stays out of the log
		Log.v(TAG, "url  = " + url.substring(0, url.indexOf('?')));
		return url;
	}

	/**
	 * Same shape as the merchant search body, with a type key in place of merchantName and the
	 * page size again fixed at "10".
	 */
	public String buildOnlinePhonesContent(String page,String type) {
		JSONObject obj = new JSONObject();
		JSONObject json;
		try {
			obj.put("page", page);
			obj.put("pageSize", "10");
			obj.put("type", type);
		} catch (JSONException e) {
			Log.d(TAG, "exception : " + e);
		}

		json = obj;
		Log.v(TAG, "buildOnlinePhonesContent  = " + json.toString());
		return json.toString();
	}

}
