package com.ellevan.jegotrip.ui;

import android.content.Context;
import android.text.TextUtils;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Answer to the IP report at the first start (CmiLogic.queryMyIp with the session token): once
 * the server has seen the device's IP (body.ip), SharedPreferences report_ip/report_ip_flag keeps
 * it and the report is not sent again.
 */
class IpReportCallback extends StringCallback {
    private final BottomTabsActivity activity;

    IpReportCallback(BottomTabsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        UIHelper.info("report ip onError " + e);
    }

    @Override
    public void onResponse(String response, int id) {
        try {
            JSONObject json = new JSONObject(response);
            JSONObject body = json.optJSONObject("body");
            String ip = body == null ? "" : body.optString("ip");
            if ("0".equals(json.optString("code")) && !TextUtils.isEmpty(ip)) {
                activity.getSharedPreferences("report_ip", Context.MODE_PRIVATE).edit()
                        .putString("report_ip_flag", ip).commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
