/*
 * Builds the JSON bodies and token-bearing URLs for fetching and saving number tags. Each build
 * method is independent: the content methods serialise their arguments into a JSON string, and the
 * URL methods append the current user's token and a fixed lang=zh_cn parameter to the matching
 * endpoint.
 */
package com.ellevan.jegotrip.entity;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.Log;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StrangeNumTypeReq {

	String TAG = "StrangeNumTypeReq";

	public String buildGetContent(List<String> tagNumbers, String type) {
		JSONObject json = new JSONObject();
		 // The list becomes tagNumberList, so numbers 123 and 456 with type 1 give
		 // {"tagNumberList":["123","456"],"type":"1"}.
		 JSONArray jsonArray = new JSONArray(tagNumbers);
		try {
			json.put("tagNumberList", jsonArray);
			json.put("type", type);
		} catch (JSONException e) {
			Log.d(TAG, "exception : " + e);
		}
		UIHelper.info(TAG + " buildGetContent  = "+ json.toString());
		return json.toString();
	}
	
	public String buildGetUrl(){
		User user = SysApplication.getInstance().getCurrentUser();
		// With no current user the token is left empty, so the query reads token=&lang=zh_cn.
		String token = "";
		if(user != null){
			token = user.getToken();
		}
		String url = JegoTripApi.getNumberTagUrl + "?token=" + token + "&lang=zh_cn";
		// 日志中不输出token
		UIHelper.info(TAG + "  buildGetUrl()  = "+ JegoTripApi.getNumberTagUrl);
		return url;
	}

	
	
	public String buildSetContent(String tagNumber, String setType, String name){
		JSONObject json = new JSONObject();
		try {
			// JSONObject.put removes the key when given a null value instead of storing it, so a
			// null name leaves name out of the body.
			json.put("tagNumber", tagNumber);
			json.put("setType", setType);
			json.put("name", name);
		} catch (JSONException e) {
			Log.d(TAG, "exception : " + e);
		}
		UIHelper.info(TAG + " buildSetContent  = "+ json.toString());
		return json.toString();
	}
	
	public String buildSetUrl(){
		User user = SysApplication.getInstance().getCurrentUser();
		String token = "";
		if(user != null){
			token = user.getToken();
		}
		String url = JegoTripApi.saveNumberTagUrl + "?token=" + token + "&lang=zh_cn";
		// 日志中不输出token
		UIHelper.info(TAG + "  buildSetUrl()  = "+ JegoTripApi.saveNumberTagUrl);
		return url;
	}
	
	
	
}
