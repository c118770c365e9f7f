package com.ellevan.jegotrip.translation;

import android.content.Context;

import com.ellevan.jegotrip.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 功能描述：解析百度返回值 <br>
 */
public class BaiduTransParser {
	private Context mContext;
	private BaiduTranslationInfo mBaiduTranslationInfo = new BaiduTranslationInfo();

	public BaiduTransParser(Context context) {
		this.mContext = context;

	}

	public BaiduTranslationInfo getBaiduTranslationInfo() {
		return mBaiduTranslationInfo;
	}

	/**
	 * If the JSON does not parse, the result is reset to an empty one, so no earlier translation
	 * is returned. Only the first trans_result entry is read. Missing fields become
	 * "" through optString.
	 */
	public void parserResponse(String response) {
		Log.v("parserResponse", "response" + response);
		try {
			JSONObject jsonObj = new JSONObject(response);
			mBaiduTranslationInfo = new BaiduTranslationInfo();
			
			JSONArray jsArr = jsonObj.optJSONArray("trans_result");
			if (jsArr != null) {
				if(jsArr.length()>0){
					JSONObject data = jsArr.getJSONObject(0);
					if(data!=null){
						mBaiduTranslationInfo.setDst(data.optString("dst"));
						mBaiduTranslationInfo.setSrc(data.optString("src"));
					}
				}
			}
			Log.v("parserResponse", "mBaiduTranslationInfo" + mBaiduTranslationInfo);
		} catch (JSONException e) {
			mBaiduTranslationInfo = new BaiduTranslationInfo();
			Log.v("parserResponse", "JSONException" + e);
		}
	}

}
