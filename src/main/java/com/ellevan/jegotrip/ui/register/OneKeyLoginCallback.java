/*
 * Handles the one-key registration reply on RegisterStep1Activity. On success it stores the
 * session in GlobalVariable.HTTP and then fetches the user info by open_id. Failures dismiss the
 * progress and show an error, with an empty message for network and parse errors.
 */
package com.ellevan.jegotrip.ui.register;

import com.ellevan.jegotrip2.base.GlobalVariable;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import okhttp3.Call;

/**
 * 一键注册 (一键登录) 的应答: 成功时记下会话再取用户资料; 失败时提示.
 */
class OneKeyLoginCallback extends StringCallback {

    private final RegisterStep1Activity activity;

    OneKeyLoginCallback(RegisterStep1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        activity.dismissProgress();
        activity.showOneKeyLoginError("");
    }

    @Override
    public void onResponse(String response, int id) {
        try {
            JSONObject json = new JSONObject(response);
            JSONObject body = json.optJSONObject("body");
            // A "0" reply without a body is handled as a failure.
            if ("0".equals(json.optString("code")) && body != null) {
                // All four session fields are set before getUserInfo, which receives the openId
                // just stored.
                GlobalVariable.HTTP.token = body.optString("token");
                // optInt gives 0 when the key is missing or not a number.
                GlobalVariable.HTTP.tokenExpire = body.optInt("expireration");
                GlobalVariable.HTTP.openId = body.optString("open_id");
                GlobalVariable.HTTP.userid = body.optString("user_id");
                // Progress is not dismissed on this path; it stays up during the user-info fetch.
                activity.getUserInfo(GlobalVariable.HTTP.openId);
            } else {
                activity.dismissProgress();
                activity.showOneKeyLoginError(json.optString("msg"));
            }
        } catch (Exception e) {
            activity.dismissProgress();
            activity.showOneKeyLoginError("");
        }
    }
}
