package com.ellevan.jegotrip.entity;

import android.content.Context;
import android.text.TextUtils;

import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip2.call.model.ShowPhoneInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class JegoMStateResp {

	private String msg;
	private String code;
	
	String TAG = "JegoMStateResp";
	
	public String getCode() {
		return code;
	}
	
	public String getMsg() {
		return msg;
	}

	/**
	 * code and msg are set only for a non-empty response that parses, and cleared for one that does
	 * not. An empty response keeps their earlier values, null at first.
	 */
	public void parseJegoMStatus(Context ctx, String response, String jegom_status) {
		Log.d(TAG, "response : " + response);
		JSONObject jsobj;
		try {
			if(!TextUtils.isEmpty(response)) {
				jsobj = new JSONObject(response);
				JSONObject bodyData = jsobj.optJSONObject("body");
				code = jsobj.optString("code");
				msg = jsobj.optString("msg");
				// ShowPhoneInfo is stored only when a "body" object is present. Its jegom_status
				// is the caller's argument, not a value from the response.
				if (bodyData != null) {
					ShowPhoneInfo showPhoneInfo = new ShowPhoneInfo();
					showPhoneInfo.attribution = bodyData.optString("attribution");
					showPhoneInfo.jegom_phone = bodyData.optString("jegom_phone");
					showPhoneInfo.jegom_status = jegom_status;
					showPhoneInfo.region_code = bodyData.optString("region_code");

					LocalSharedPrefsUtil.setShowPhoneInfo(ctx, showPhoneInfo);
				}
			}
		} catch (JSONException ex) {
			Log.d(TAG, "parseJegoMStatus JSONException : " + ex.getMessage());
			code = null;
			msg = null;
		}
	
	}

}
