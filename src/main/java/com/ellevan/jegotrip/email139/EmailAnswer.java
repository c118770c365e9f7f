package com.ellevan.jegotrip.email139;

import com.ellevan.jegotrip.ui.UIHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import okhttp3.Call;

/**
 * A 139-mail request's answer ({code, msg, body}): the body of code "0" goes to onBody, anything
 * else (and a failed request) to onFailed.
 */
abstract class EmailAnswer extends StringCallback {

    abstract void onBody(JSONObject body);

    void onFailed(String msg) {
        UIHelper.info("139 mail request failed: " + msg);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        onFailed(String.valueOf(e));
    }

    @Override
    public void onResponse(String response, int id) {
        try {
            JSONObject json = new JSONObject(response);
            JSONObject body = json.optJSONObject("body");
            if ("0".equals(json.optString("code"))) {
                onBody(body == null ? new JSONObject() : body);
            } else {
                onFailed(json.optString("msg"));
            }
        } catch (Exception e) {
            onFailed(String.valueOf(e));
        }
    }
}
