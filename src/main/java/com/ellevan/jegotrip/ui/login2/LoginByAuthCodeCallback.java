/*
 * Handles the reply to the phone plus SMS code check. Success needs code "0" and a body object. It
 * keeps progress shown, stores the body's p_token on the page and calls getUserByPhone. Every
 * other outcome hides progress and shows msg or login_failed_without_symbol, inline and as a
 * toast.
 */
package com.ellevan.jegotrip.ui.login2;

import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import okhttp3.Call;

/**
 * 手机号 + 验证码的校验: 通过时应答带回凭证 p_token, 再查这个号码是否已有账号; 验证码错误等
 * 失败时显示原因.
 */
class LoginByAuthCodeCallback extends StringCallback {

    private final PhoneLoginByAuthCodeActivity activity;

    LoginByAuthCodeCallback(PhoneLoginByAuthCodeActivity activity) {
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
            if ("0".equals(json.optString("code")) && body != null) {
                // Stored before getUserByPhone is called, so the page already holds the token when
                // that step runs; a missing key gives "".
                activity.pToken = body.optString("p_token");
                activity.getUserByPhone();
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
