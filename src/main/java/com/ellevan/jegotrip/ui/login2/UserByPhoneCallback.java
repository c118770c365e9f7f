/*
 * Parses the server's JSON reply about an already verified phone number and sends the
 * PhoneLoginByAuthCodeActivity down one of three paths. Network errors, parse errors and rejected
 * replies all go through failed(). The success paths read areaCode, countryName, phoneNumber and
 * pToken from the activity, so those must be set before the request is sent.
 */
package com.ellevan.jegotrip.ui.login2;

import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import okhttp3.Call;

/**
 * 已验证的号码有没有账号: 有 (body.user_exist 为 "1") 就凭 p_token 登录; 没有就去设置密码,
 * 用这个号码开户并登录.
 */
class UserByPhoneCallback extends StringCallback {

    private final PhoneLoginByAuthCodeActivity activity;

    UserByPhoneCallback(PhoneLoginByAuthCodeActivity activity) {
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
            // optString gives "" for a missing code, so a reply without code fails too; a missing
            // body also fails even when code is "0".
            if (!"0".equals(json.optString("code")) || body == null) {
                failed(json.optString("msg"));
            } else if ("1".equals(body.optString("user_exist"))) {
                // The progress indicator is not dismissed on this branch, unlike the others.
                activity.loginWithPToken();
            } else {
                activity.dismissProgress();
                SetupPWDActivity.start(activity, activity.areaCode, activity.countryName, activity.phoneNumber,
                        activity.pToken);
            }
        } catch (Exception e) {
            // Catches JSON parse errors and anything thrown by the activity calls above.
            failed(null);
        }
    }

    /**
     * msg is null for network and parse errors; the message is shown both inline and as a toast.
     */
    private void failed(String msg) {
        activity.dismissProgress();
        String message = LoginDone.message(msg, activity.getString(R.string.login_failed_without_symbol));
        activity.showErrorText(message);
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
