/*
 * Handles the p_token login answer for SetupPWDActivity. Code "0" with a body stores token,
 * expiry, open id and user id in GlobalVariable.HTTP and calls fetchUserInfo with the open id,
 * sns_type and token. Network errors, parse errors and other codes go to failed.
 */
package com.ellevan.jegotrip.ui.login2;

import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import okhttp3.Call;

/**
 * 凭 p_token 和新密码登录 (没有账号的号码即以此开户): 成功时记下会话再取用户资料; 失败时
 * 提示原因.
 */
class AuthLoginCallback2 extends StringCallback {

    private final SetupPWDActivity activity;

    AuthLoginCallback2(SetupPWDActivity activity) {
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
                GlobalVariable.HTTP.token = body.optString("token");
                GlobalVariable.HTTP.tokenExpire = body.optInt("expireration");
                GlobalVariable.HTTP.openId = body.optString("open_id");
                GlobalVariable.HTTP.userid = body.optString("user_id");
                // sns_type is read straight from the body and not stored; a missing key gives an
                // empty string.
                activity.fetchUserInfo(GlobalVariable.HTTP.openId, body.optString("sns_type"), GlobalVariable.HTTP.token);
            } else {
                failed(json.optString("msg"));
            }
        } catch (Exception e) {
            failed(null);
        }
    }

    /**
     * Unlike AuthLoginCallback, a failure is shown only as a toast, with no inline error text.
     */
    private void failed(String msg) {
        activity.dismissProgress();
        Toast.makeText(activity, LoginDone.message(msg, activity.getString(R.string.login_failed_without_symbol)),
                Toast.LENGTH_SHORT).show();
    }
}
