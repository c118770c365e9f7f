/*
 * Reads the Google Maps status reply and passes it to PaySuccessActivity.showGoogleMapStatusUI as
 * a result flag, a status text and a date string.
 */
package com.ellevan.jegotrip.ui;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * PaySuccessActivity: the Google Maps service state after buying roaming data
 * (body.result, body.status "状态|时间说明", body.date yyyyMMddHHmmss). No body hides the row.
 */
final class GoogleMapStatusCallback extends StringCallback {
    private final PaySuccessActivity activity;

    GoogleMapStatusCallback(PaySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        activity.showGoogleMapStatusUI(false, "", "");
    }

    @Override
    public void onResponse(String response, int id) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject body = jsonObject.optJSONObject("body");
            // Only code "0" with a body counts. A network error, any other code or a missing body
            // passes false with two empty strings, which hides the row.
            if ("0".equals(jsonObject.optString("code")) && body != null) {
                activity.showGoogleMapStatusUI(body.optBoolean("result"), body.optString("status"),
                        body.optString("date"));
            } else {
                activity.showGoogleMapStatusUI(false, "", "");
            }
        } catch (Exception e) {
            // A reply that is not valid JSON only prints the trace and leaves the row as it was.
            e.printStackTrace();
        }
    }
}
