package com.ellevan.jegotrip.ui;

import android.text.TextUtils;

import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Answer of the country lookup (api/ips/v1/country) on the merchant detail: the country the
 * phone is in is kept, as the other lookups of it do.
 */
class CountryCodeCallback extends StringCallback {
    private final YellowPageDetailActivity activity;

    CountryCodeCallback(YellowPageDetailActivity activity, String countryCode) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
    }

    @Override
    public void onResponse(String response, int id) {
        try {
            JSONObject body = new JSONObject(response).optJSONObject("body");
            if (body != null && !TextUtils.isEmpty(body.optString("country_code"))) {
                LocalSharedPrefsUtil.setCountryCode(activity, body.optString("country_code"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
