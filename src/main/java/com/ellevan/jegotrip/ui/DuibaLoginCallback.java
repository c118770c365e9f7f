/*
 * Handles the points-mall login answer: when code is "0" and body holds a non-empty url,
 * NewWebViewActivity.toWeb loads it; any other answer leaves the current page unchanged.
 */
package com.ellevan.jegotrip.ui;

import android.text.TextUtils;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * NewWebViewActivity: after logging in on a points-mall page, the mall's log-on address
 * (api/duiba/v1/mall/logonFree, body.url) is loaded so the page continues logged in.
 */
final class DuibaLoginCallback extends StringCallback {
    private final NewWebViewActivity activity;

    DuibaLoginCallback(NewWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // A failed request is only logged, so the page stays where it was.
        UIHelper.info("duiba logonFree onError=" + e.getLocalizedMessage());
    }

    @Override
    public void onResponse(String response, int id) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject body = jsonObject.optJSONObject("body");
            if ("0".equals(jsonObject.optString("code")) && body != null) {
                String url = body.optString("url");
                // optString yields "" for a missing url, which this check treats as no address.
                if (!TextUtils.isEmpty(url)) {
                    activity.toWeb(url);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
