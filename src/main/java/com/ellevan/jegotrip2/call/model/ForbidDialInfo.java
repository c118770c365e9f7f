/*
 * Parses a server response of numbers that may not be dialled and stores them in local preferences
 * as two groups, a vague list and a full-match list. parseForbidDial reads the JSON and acts only
 * when the top-level code is "0". It then builds ForbidDialInfo entries from body.vagueList and
 * from body.fullMatch, and hands each list to its own LocalSharedPrefsUtil setter. Each entry
 * keeps country_code, mobile and matched as strings.
 */
package com.ellevan.jegotrip2.call.model;

import android.content.Context;
import android.text.TextUtils;

import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ForbidDialInfo implements Serializable{
	public String country_code;
	public String mobile;
	public String matched;

	/**
	 * Null or empty input returns at once. A missing or empty array leaves the stored list for
	 * that group as it was, because its setter is called only for a non-empty array. Malformed
	 * JSON, or any other exception, including a missing body object, is caught and printed, and no
	 * later step runs.
	 */
	public static void parseForbidDial(Context context, String resString) {
		if (TextUtils.isEmpty(resString)) {
			return;
		}
		try {
			JSONObject respJson = new JSONObject(resString);
			JSONObject body = respJson.optJSONObject("body");
			String code = respJson.optString("code");
			if (("0").equals(code) ) {
				JSONArray vagueList = body.optJSONArray("vagueList");
				if (vagueList != null && vagueList.length() > 0) {
					List<ForbidDialInfo> obList = new ArrayList<ForbidDialInfo>();
					for (int i = 0; i < vagueList.length(); i++) {
						JSONObject jsObj = vagueList.optJSONObject(i);
						if (jsObj != null) {
							ForbidDialInfo obj = new ForbidDialInfo();
							// optString returns "" for an absent key, so these fields are never
							// null.
							obj.country_code = jsObj.optString("country_code");
							obj.mobile = jsObj.optString("mobile");
							obj.matched = jsObj.optString("matched");
							obList.add(obj);
							
						}
					}
					LocalSharedPrefsUtil.setVagueForbidList(context, obList);
				}
				JSONArray fullMatch = body.optJSONArray("fullMatch");
				if ( fullMatch!= null && fullMatch.length() > 0) {
					List<ForbidDialInfo> obList = new ArrayList<ForbidDialInfo>();
					for (int i = 0; i < fullMatch.length(); i++) {
						JSONObject jsObj = fullMatch.optJSONObject(i);
						if (jsObj != null) {
							ForbidDialInfo obj = new ForbidDialInfo();
							obj.country_code = jsObj.optString("country_code");
							obj.mobile = jsObj.optString("mobile");
							obj.matched = jsObj.optString("matched");
							obList.add(obj);
							
						}
					}
					LocalSharedPrefsUtil.setFullMatchForbidList(context, obList);
				}
			}
		} catch (Exception e) {
            e.printStackTrace();
		}
	}
	
	@Override
	public String toString() {
		return new Gson()
				.toJson(this, ForbidDialInfo.class);
	}
	
}
