/*
 * Builds the JSON body and URL for a request that sets a status, region code and country code; the
 * URL carries the current user's token as a query parameter.
 */
package com.ellevan.jegotrip.entity;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip2.base.GlobalVariable;

import org.json.JSONException;
import org.json.JSONObject;

public class JegoMStateReq {

	String TAG = "JegoMStateReq";
	
	public String buildContent(String jegom_status, String region_code, String country_code) {
		
		// org.json removes a key that is put with a null value, so a null argument leaves that key
		// out of the body rather than sending null.
		JSONObject jsobj = new JSONObject();
		
		try {

			jsobj.put("jegom_status", jegom_status);
			jsobj.put("region_code", region_code);
			jsobj.put("country_code", country_code);
			
		} catch (JSONException e) {
			Log.e(TAG, "exception : " + e);
		}
		
		UIHelper.info(TAG + " buildContent " + " = " + jsobj.toString());
		
		return jsobj.toString();
	}
	
	public String buildUrl() {
		// Without a current user the token stays empty and the URL contains ?token=&lang=zh_cn.
		String token = "";
		User user = SysApplication.getInstance().getCurrentUser();
		if (user != null)
		{
			token = user.getToken();
		}
		// The log line below cuts the URL at "?token=", so that text must stay in this string; if
		// indexOf returned -1, substring would throw.
		String url = GlobalVariable.HTTP.baseUrl + "api/service/voip/v1/setJegoMStatus?token=" + token + "&lang=zh_cn";
		
		// the token is left out of the log
		UIHelper.info(TAG + " url " + " = " + url.substring(0, url.indexOf("?token=")));
		
		return url;
	}
	
}
