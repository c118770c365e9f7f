/*
 * Opens the mall page from the free-login answer. onResponse parses the JSON and calls
 * CmiLogic.openWebView with the stored context only when code is "0" and body.url is non-empty.
 * Failed requests and unparsable text are only logged.
 */
package com.ellevan.jegotrip.logic;

import android.content.Context;
import android.text.TextUtils;

import com.ellevan.jegotrip.ui.UIHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import okhttp3.Call;

/**
 * 兑吧商城免登录的应答: body.url, the mall address with the user's login, opens in the web page.
 */
public class DuibaMallCallback extends StringCallback {

    private final Context context;

    public DuibaMallCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        UIHelper.info("logonDuibaMall onError e=" + e);
    }

    @Override
    public void onResponse(String response, int id) {
        try {
            JSONObject object = new JSONObject(response);
            JSONObject body = object.optJSONObject("body");
            // A missing body gives an empty url, so the page is simply not opened and nothing
            // throws.
            String url = body == null ? "" : body.optString("url");
            if ("0".equals(object.optString("code")) && !TextUtils.isEmpty(url)) {
                CmiLogic.openWebView(url, context);
            }
        } catch (Exception e) {
            UIHelper.info("logonDuibaMall bad response " + e);
        }
    }
}
