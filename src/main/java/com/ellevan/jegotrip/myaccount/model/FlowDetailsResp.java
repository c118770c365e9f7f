/*
 * Turns the JSON text of a flow detail response into a FlowDetailsInfo: the "code" string, the
 * month strings from "moth_list" and one entry per element of "day_list". parseFlowDetailsResponse
 * must run before getFlowDetailsInfo, which otherwise returns null or the result of an earlier
 * parse. Each successful parse creates a new FlowDetailsInfo and new lists. A JSONException stops
 * the parse, and the object keeps whatever was set up to that point.
 */
package com.ellevan.jegotrip.myaccount.model;

import android.text.TextUtils;

import com.ellevan.jegotrip.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlowDetailsResp {
    private String TAG = "FlowDetailsResp";
    private List<String> monthList;
    private List<FlowDetailsInfo.FlowDtailesMonthInfo> flowDetailsInfoList;
    private FlowDetailsInfo flowDetailsInfo;
    public FlowDetailsInfo getFlowDetailsInfo() {
        Log.v(TAG, "getFlowDetailsInfoList  FlowDetailsInfo = " + flowDetailsInfo);
        return flowDetailsInfo;
    }

    public void parseFlowDetailsResponse(String response) {
        // A null response leaves the result of any earlier parse in place.
        if (response == null) {
            Log.v(TAG, "response is null");
            return;
        }
        try {
            // Malformed text throws here, before flowDetailsInfo is replaced, so the previous
            // value survives.
            JSONObject jsonObject = new JSONObject(response);
            flowDetailsInfo = new FlowDetailsInfo();
            flowDetailsInfo.setCode(jsonObject.optString("code"));
            Log.v(TAG, " jsonObject = " + jsonObject.toString());
            JSONObject body = jsonObject.optJSONObject("body");
            JSONArray jsonArray = null;
            // optString gives "" for a missing key, so this skips an absent day_list; a present
            // value that is not an array makes getJSONArray throw and ends the parse with only
            // code set.
            if (body != null && !TextUtils.isEmpty(body.optString("day_list"))) {
                jsonArray = body.getJSONArray("day_list");
                Log.v(TAG, " jsonArray = " + jsonArray.toString());
            }
            // Created even when the arrays are absent, so the entry list stored later is empty
            // rather than null.
            flowDetailsInfoList = new ArrayList<FlowDetailsInfo.FlowDtailesMonthInfo> ();
            monthList = new ArrayList<String>();
            JSONArray monthArray = null;
            if (body != null) {
                // optJSONArray returns null when the key is missing or not an array; setMonthList
                // is then skipped and getMonthList stays null.
                monthArray = body.optJSONArray("moth_list");
            }
            if (monthArray != null) {
                Log.v(TAG, " monthArray = " + monthArray.toString());
                int size = monthArray.length();
                for (int i = 0; i < size; i++) {
                    Log.v(TAG, "size = " + size);
                    Log.v(TAG, "monthArray.get(i).toString() = " + monthArray.get(i).toString());
                    // Each element is stored through toString, so a number such as 3 is kept as
                    // "3".
                    monthList.add(monthArray.get(i).toString());
                }
                flowDetailsInfo.setMonthList(monthList);
            }
            if (jsonArray != null) {
                int size = jsonArray.length();//检测jsonArray有多少个值
                Log.v(TAG, "jsonArray.length() : "+ size);
                    for (int i = 0; i < size; i++) {
                        JSONObject tempJson = jsonArray.optJSONObject(i);
                        Log.v(TAG, i +" tempJson : "+ tempJson);
                        FlowDetailsInfo.FlowDtailesMonthInfo flowDetailsMonthInfo = flowDetailsInfo.getFlowDtailesMonthInfo();
                        flowDetailsMonthInfo.setFlowDetailsArea(tempJson.optString("country_name"));
                        flowDetailsMonthInfo.setFlowDetailsMB(tempJson.optString("used"));
                        flowDetailsMonthInfo.setFlowDetailsName(tempJson.optString("product_name"));
                        // Both times go through setters that cut the first five characters.
                        flowDetailsMonthInfo.setFlowCostTime(tempJson.optString("day"));
                        flowDetailsMonthInfo.setFlowLastTime(tempJson.optString("expire_day"));
                        // Fee and currency are joined with no space, so "12.5" and "CNY" become
                        // "12.5CNY"; missing keys add "".
                        flowDetailsMonthInfo.setFlowDetailsMoney(tempJson.optString("total_fee") + tempJson.optString("currency_code"));
                        flowDetailsInfoList.add(flowDetailsMonthInfo);
                }
                flowDetailsInfo.setMonthInfosList(flowDetailsInfoList);
            } else {
                Log.v(TAG, "flowDetailsInfoList<flowDetailsMonthInfo> is null");
                // Stores the empty list so readers get an empty list, not null.
                flowDetailsInfo.setMonthInfosList(flowDetailsInfoList);
            }
        } catch (JSONException e) {
            Log.d("TAG", "e : " + e);
        }
    }


}
