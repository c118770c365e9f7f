package com.ellevan.jegotrip.myaccount.acclogic;

import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import okhttp3.Call;

/**
 * Hands an answer ({code, msg, body}) on to a ui.Callback: code "0" gives the value read from the
 * body with the server's message, any other code its number and message, a failed request -1.
 */
abstract class UiCallbackAnswer<T> extends StringCallback {

    private final com.ellevan.jegotrip.ui.Callback<T> callback;

    UiCallbackAnswer(com.ellevan.jegotrip.ui.Callback<T> callback) {
        this.callback = callback;
    }

    abstract T value(JSONObject body);

    @Override
    public void onError(Call call, Exception e, int id) {
        callback.onError(-1, e.getMessage());
    }

    @Override
    public void onResponse(String response, int id) {
        JSONObject json;
        try {
            json = new JSONObject(response);
        } catch (Exception e) {
            callback.onError(-1, e.getMessage());
            return;
        }
        String code = json.optString("code");
        if ("0".equals(code)) {
            JSONObject body = json.optJSONObject("body");
            callback.onSuccessWithMsg(value(body == null ? new JSONObject() : body), json.optString("msg"));
        } else {
            int status;
            try {
                status = Integer.parseInt(code);
            } catch (NumberFormatException e) {
                status = 1;
            }
            callback.onError(status, json.optString("msg"));
        }
    }
}
