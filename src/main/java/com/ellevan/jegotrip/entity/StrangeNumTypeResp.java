/*
 * Parses a number-tag response into a list of StrangeNumTypeInfo. The list starts empty and is
 * replaced only when the response's body array has elements. An empty or absent body, an empty
 * response or unparsable JSON leaves the previous list in place.
 */
package com.ellevan.jegotrip.entity;

import android.text.TextUtils;

import com.ellevan.jegotrip.ui.UIHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StrangeNumTypeResp {

	private List<StrangeNumTypeInfo> mListStrangeNum = new ArrayList<StrangeNumTypeInfo>();
	
	/**
	 * Returns the field itself; a later successful parse assigns a new list, so a reference
	 * returned earlier keeps the old entries.
	 */
	public List<StrangeNumTypeInfo> getmListStrangeNum() {
		return mListStrangeNum;
	}

	public void parseGetStrangeNumType(String response) {
		if (TextUtils.isEmpty(response)) {
			return;
		}
		
		UIHelper.info("parseGetStrangeNumType response: " + response);
		try {
			JSONObject allObject = new JSONObject(response);
			JSONArray jsonArray = allObject.optJSONArray("body");
			if (jsonArray != null && jsonArray.length() > 0) {
				mListStrangeNum = new ArrayList<StrangeNumTypeInfo>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.optJSONObject(i);
					StrangeNumTypeInfo strangeNum = new StrangeNumTypeInfo();
					strangeNum.setCount(obj.optString("count"));
					strangeNum.setLocation(obj.optString("location"));
					// The response key operator is stored through setOperation, and optString
					// turns a missing key into an empty string.
					strangeNum.setOperation(obj.optString("operator"));
					strangeNum.setSource(obj.optString("source"));
					strangeNum.setTagName(obj.optString("tagName"));
					strangeNum.setTagNumber(obj.optString("tagNumber"));
					strangeNum.setType(obj.optString("type"));
					mListStrangeNum.add(strangeNum);
				}
			}
		} catch (JSONException e) {

		}
	}
}
