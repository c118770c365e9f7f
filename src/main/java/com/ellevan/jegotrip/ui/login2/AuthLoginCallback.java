/*
 * Handles the login answer for PhoneLoginByAuthCodeActivity. On code "0" with a body it writes
 * token, expiry, open id and user id into the shared GlobalVariable.HTTP session, then calls
 * getUserInfo to finish. Any other answer, a network error or a parse error goes to failed. Only
 * failed dismisses the progress here, so it stays up while the user info is fetched.
 */
package com.ellevan.jegotrip.ui.login2;

import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import okhttp3.Call;

/**
 * 登录应答 ({code, body:{token, expireration, open_id, user_id}}): 成功时记下会话, 再取用户资料
 * 完成登录; 失败时显示原因.
 */
class AuthLoginCallback extends StringCallback {

    private final PhoneLoginByAuthCodeActivity activity;

    AuthLoginCallback(PhoneLoginByAuthCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        failed(null);
    }

    @Override
    public void onResponse(String response, int id) {
        try {
            JSONObject json = new JSONObject(response);
            JSONObject body = json.optJSONObject("body");
            // A "0" code without a body counts as a failure, so the session is never set from an
            // empty answer.
            if ("0".equals(json.optString("code")) && body != null) {
                GlobalVariable.HTTP.token = body.optString("token");
                // optInt gives 0 when expireration is missing or not a number.
                GlobalVariable.HTTP.tokenExpire = body.optInt("expireration");
                GlobalVariable.HTTP.openId = body.optString("open_id");
                GlobalVariable.HTTP.userid = body.optString("user_id");
                activity.getUserInfo(GlobalVariable.HTTP.openId, GlobalVariable.HTTP.userid);
            } else {
                failed(json.optString("msg"));
            }
        } catch (Exception e) {
            failed(null);
        }
    }

    private void failed(String msg) {
        activity.dismissProgress();
        String message = LoginDone.message(msg, activity.getString(R.string.login_failed_without_symbol));
        activity.showErrorText(message);
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
