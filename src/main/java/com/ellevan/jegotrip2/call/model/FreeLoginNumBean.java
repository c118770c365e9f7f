/*
 * Parses a server response listing phone numbers and stores them through
 * LocalSharedPrefsUtil.setFreeLoginNumList as FreeLoginNumBean entries of country_code and mobile.
 * The stored list is replaced only when the code is "0" and body.list is a non-empty array. Any
 * other response leaves it unchanged.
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

public class FreeLoginNumBean implements Serializable{
	
	public String country_code;
	public String mobile;

	@Override
	public String toString() {
		return new Gson()
				.toJson(this, FreeLoginNumBean.class);
	}
	
	
	/**
	 * Array items that are not objects are skipped, and absent keys become empty strings through
	 * optString. Parse errors and a missing body are caught and printed, so nothing is stored.
	 */
	public static void parseWhiteList(Context context, String resString) {
		if (TextUtils.isEmpty(resString)) {
			return;
		}
		try {
			JSONObject respJson = new JSONObject(resString);
			JSONObject body = respJson.optJSONObject("body");
			String code = respJson.optString("code");
			if (("0").equals(code) ) {
				JSONArray list = body.optJSONArray("list");
				if (list != null && list.length() > 0) {
					List<FreeLoginNumBean> obList = new ArrayList<>();
					for (int i = 0; i < list.length(); i++) {
						JSONObject jsObj = list.optJSONObject(i);
						if (jsObj != null) {
							FreeLoginNumBean obj = new FreeLoginNumBean();
							obj.country_code = jsObj.optString("country_code");
							obj.mobile = jsObj.optString("mobile");
							obList.add(obj);	
						}
					}
					LocalSharedPrefsUtil.setFreeLoginNumList(context, obList);
				}
				
			}
		} catch (Exception e) {
            e.printStackTrace();
		}
	}
}
