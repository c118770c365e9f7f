/*
 * Parses the trip coins JSON response into a WuYouCronInfo summary plus a list of
 * WuYouCronDataInfo records, which the getters then expose. Both are null before
 * parseWuYouCornResponse runs, and data also stays null when recordList is missing or empty.
 */
package com.ellevan.jegotrip.myaccount.model;

import android.text.TextUtils;

import com.ellevan.jegotrip.myaccount.bean.WuYouCronDataInfo;
import com.ellevan.jegotrip.myaccount.bean.WuYouCronInfo;
import com.ellevan.jegotrip.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WuYouCornResp {

    private List<WuYouCronDataInfo> data;
    private WuYouCronInfo wuYouCronInfo;

    public List<WuYouCronDataInfo> getData() {
        return data;
    }

    public WuYouCronInfo getWuYouCronInfo() {
        return wuYouCronInfo;
    }

    public void parseWuYouCornResponse(String response) {
        try {
            Log.v("WuYouCornResp", "response : " + response);
            // Null or empty input returns at once, leaving any values from an earlier parse in
            // place.
            if (TextUtils.isEmpty(response)) {
                return;
            }
            // Malformed JSON throws here, before wuYouCronInfo is replaced. The empty catch below
            // swallows the exception, so a bad response leaves the earlier state unchanged and the
            // caller gets no signal.
            JSONObject dataObj = new JSONObject(response);
            wuYouCronInfo = new WuYouCronInfo();
            // optString yields an empty string rather than null for a missing key, so code and msg
            // are never null once this runs.
            wuYouCronInfo.setCode(dataObj.optString("code"));
            wuYouCronInfo.setMsg(dataObj.optString("msg"));
            JSONObject bodyObj = dataObj.optJSONObject("body");
            if (bodyObj != null) {
                wuYouCronInfo.setOverdueInfo(bodyObj.optString("overdueInfo"));
                wuYouCronInfo.setTripCoins(bodyObj.optString("tripCoins"));
                wuYouCronInfo.setExchangeUrl(bodyObj.optString("exchangeUrl"));
                wuYouCronInfo.setRuleInfoUrl(bodyObj.optString("ruleInfoUrl"));
                JSONArray jsonArray = bodyObj.optJSONArray("recordList");
                if (jsonArray != null && jsonArray.length() > 0) {
                    // A fresh list is built only for a non-empty recordList. Entries that are not
                    // JSON objects are skipped, so data can be shorter than the array.
                    data = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonobject = jsonArray.optJSONObject(i);
                        if (jsonobject != null) {
                            WuYouCronDataInfo dataInfo = new WuYouCronDataInfo();
                            dataInfo.setContent(jsonobject.optString("content"));
                            dataInfo.setDatetime(jsonobject.optString("datetime"));
                            dataInfo.setDisplayValue(jsonobject.optString("displayValue"));
                            dataInfo.setType(jsonobject.optString("type"));
                            dataInfo.setTypeName(jsonobject.optString("typeName"));
                            dataInfo.setValue(jsonobject.optString("value"));
                            data.add(dataInfo);
                        }
                    }
                    // The same list reference that getData returns is handed to setData.
                    wuYouCronInfo.setData(data);
                }
            }
        } catch (JSONException e) {
        }
    }
}
