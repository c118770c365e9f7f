/*
 * Parses a call-time history reply into code, msg, text and a CallTimeHistroyInfo holding a total
 * and a list of voice packages. Callers run parseCallTimeHistroyResponse first. After that,
 * getError maps code to a ReqBase success or failure constant and getResultData returns the
 * package list.
 */
package com.ellevan.jegotrip.entity;

import com.ellevan.jegotrip.callmodular.entity.CallTimeVoiceBaseInfo;
import com.ellevan.jegotrip.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CallTimeHistroyResp {

	private String code;

	private String msg;

	private String text;

	private CallTimeHistroyInfo mCallTimeHistroyInfo;

	private String TAG = "CallTimeHistroyResp" ;

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public CallTimeHistroyInfo getmCallTimeHistroyInfo() {
		return mCallTimeHistroyInfo;
	}

	/**
	 * Returns the same msg value as getMsg.
	 */
	public String getMessage() {
		return msg;
	}

	/**
	 * 登录失效时服务端给出的说明, 如 "invalid_auth"
	 */
	public String getText() {
		return text;
	}

	/**
	 * Only the exact string "0" counts as success. A null code before parsing, an empty code, or a
	 * value such as "00" all give ERROR_CODE_FAILD.
	 */
	public int getError() {
		return "0".equals(code) ? ReqBase.ERROR_CODE_SUCCESS : ReqBase.ERROR_CODE_FAILD;
	}

	/**
	 * Null until a parse creates the info object; after that it returns whatever that object's
	 * getList holds.
	 */
	public List<CallTimeVoiceBaseInfo> getResultData() {
		return mCallTimeHistroyInfo == null ? null : mCallTimeHistroyInfo.getList();
	}

	public void parseCallTimeHistroyResponse(String response) {
		if (response == null) {
			Log.d(TAG, "response is null");
			return;
		}

		Log.d(TAG, "response : " + response);

		try {
			// Malformed JSON throws here, before any field changes; the exception is only logged.
			JSONObject json = new JSONObject(response);

			if (json != null) {
				// Created before body is checked, so once a parse reaches this line getResultData
				// no longer short-circuits to null.
				mCallTimeHistroyInfo = new CallTimeHistroyInfo();
				code = json.optString("code");
				msg = json.optString("msg");
				text = json.optString("text");

				JSONObject body = json.optJSONObject("body");
				if (body != null) {
					mCallTimeHistroyInfo.setTotal(body.optString("total"));

					JSONArray list = body.optJSONArray("list");
					// An absent or empty list array leaves setList uncalled on the new info
					// object.
					if (list != null && list.length() > 0) {
						List<CallTimeVoiceBaseInfo> orderlist = new ArrayList<CallTimeVoiceBaseInfo>();
						for (int i = 0; i < list.length(); i++) {
							CallTimeVoiceBaseInfo order = new CallTimeVoiceBaseInfo();
							JSONObject orderJson = list.optJSONObject(i);
							// Elements that are not JSON objects are dropped, so orderlist can
							// hold fewer entries than the array.
							if (orderJson != null) {
								// Same seventeen-field mapping as the detail parser's package
								// loops; missing keys become empty strings.
								order.setCommodity_id(orderJson.optString("commodity_id"));
								order.setCommodity_name(orderJson.optString("commodity_name"));
								order.setRegion(orderJson.optString("region"));
								order.setVoice(orderJson.optString("voice"));
								order.setUnit(orderJson.optString("unit"));
								order.setRemaining_time(orderJson.optString("remaining_time"));

								order.setVoice_remake(orderJson.optString("voice_remake"));
								order.setEffective_time(orderJson.optString("effective_time"));
								order.setMoney(orderJson.optString("money"));
								order.setStart_time(orderJson.optString("start_time"));
								order.setEnd_time(orderJson.optString("end_time"));
								order.setStatus(orderJson.optString("status"));
								order.setCountry_code(orderJson.optString("country_code"));
								
								order.setPackage_code(orderJson.optString("package_code"));
								order.setRemaining_day(orderJson.optString("remaining_day"));
								order.setAll_day(orderJson.optString("all_day"));
								order.setPhone(orderJson.optString("phone"));

								orderlist.add(order);
							}
						}
						mCallTimeHistroyInfo.setList(orderlist);
					}
				}
			}
		} catch (JSONException e) {
			// Logged under the literal tag "TAG", not this class's tag value.
			Log.error("TAG", "e : " + e);
		}

	}

}
