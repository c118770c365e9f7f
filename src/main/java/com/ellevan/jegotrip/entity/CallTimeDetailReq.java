package com.ellevan.jegotrip.entity;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip2.base.GlobalVariable;

import org.json.JSONException;
import org.json.JSONObject;

public class CallTimeDetailReq {

	String TAG = "CallTimeDetailReq";

	/**
	 * If getCurrentUser gives null, the token is left empty and the URL is still built. The token is
	 * appended as is, with no URL encoding.
	 */
	public String buildUrl() {
		User user = SysApplication.getInstance().getCurrentUser();
		String token = "";
		if (user != null) {
			token = user.getToken();
		}

		StringBuilder builder = new StringBuilder();
		builder.append(GlobalVariable.HTTP.baseUrl);
		builder.append("api/service/voip/v1/conversionQuery?");
		builder.append("token=").append(token);
		builder.append("&lang=zh_cn"); // zh_cn ：中文环境
		return builder.toString();
	}
	
	/**
	 * Same shape as buildUrl, but on the exchange path.
	 */
	public String buildExchangUrl() {
		User user = SysApplication.getInstance().getCurrentUser();
		String token = "";
		if (user != null) {
			token = user.getToken();
		}

		StringBuilder builder = new StringBuilder();
		builder.append(GlobalVariable.HTTP.baseUrl);
		builder.append("api/service/voip/v1/exchange?");
		builder.append("token=").append(token);
		builder.append("&lang=zh_cn"); // zh_cn ：中文环境
		String url = builder.toString();
		// the token is left out of the log
		Log.d(TAG, "url  = " + GlobalVariable.HTTP.baseUrl + "api/service/voip/v1/exchange");
		return url;
	}

	/**
	 * JSONObject.put with a null value removes the key, so a null commodity_id yields "{}".
	 */
	public String buildExchangeContent(String commodity_id) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("commodity_id", commodity_id);

		} catch (JSONException e) {
			Log.error(TAG, "exception : " + e);
		}
		
		String content = jo.toString();
		
		Log.d(TAG, "buildContent  = " + content);
		return content;
	}

}
