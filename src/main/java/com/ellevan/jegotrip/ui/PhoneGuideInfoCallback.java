/*
 * Stores the phone page's guide texts from the server. The JSON "body" object is mapped onto
 * PhoneGuideInfo with Gson and saved to local shared preferences. Network errors are only logged.
 */
package com.ellevan.jegotrip.ui;

import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip2.call.model.PhoneGuideInfo;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Answer to CallLogic.getPhoneGuideInfoSetting: keeps the phone page's guide texts (body, the
 * fields of PhoneGuideInfo).
 */
class PhoneGuideInfoCallback extends StringCallback {
    private final BottomTabsActivity activity;

    PhoneGuideInfoCallback(BottomTabsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        UIHelper.info("getPhoneGuideInfoSetting onError " + e);
    }

    @Override
    public void onResponse(String response, int id) {
        try {
            JSONObject json = new JSONObject(response);
            JSONObject body = json.optJSONObject("body");
            // Only code "0" with a body object is saved; otherwise the values kept earlier stay.
            // Parse failures are caught and printed.
            if ("0".equals(json.optString("code")) && body != null) {
                PhoneGuideInfo info = new Gson().fromJson(body.toString(), PhoneGuideInfo.class);
                LocalSharedPrefsUtil.setPhoneGuideInfo(activity, info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
