/*
 * Checks whether an SMS code may still be sent to the number for PhoneLoginByAuthCodeActivity. It
 * then calls getAuthCode, shows the limit tips or shows an error, and it dismisses the progress
 * first on every path.
 */
package com.ellevan.jegotrip.ui.login2;

import com.ellevan.jegotrip.R;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import okhttp3.Call;

/**
 * 今天还能否给这个号码发验证码: 能就发送; 已到上限 (body.isLimit 为 "1") 时提示, 用户可改用
 * 图形验证码继续; 查询失败时提示原因.
 */
class AuthCodeCheckCallback extends StringCallback {

    private final PhoneLoginByAuthCodeActivity activity;

    AuthCodeCheckCallback(PhoneLoginByAuthCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        activity.dismissProgress();
        activity.showErrorResource(R.string.getcode_fail);
    }

    @Override
    public void onResponse(String response, int id) {
        activity.dismissProgress();
        try {
            JSONObject json = new JSONObject(response);
            JSONObject body = json.optJSONObject("body");
            // A non-zero code is checked before isLimit; the error text comes from
            // LoginDone.message given the server msg and the getcode_fail text.
            if (!"0".equals(json.optString("code"))) {
                activity.showErrorText(LoginDone.message(json.optString("msg"), activity.getString(R.string.getcode_fail)));
            } else if (body != null && "1".equals(body.optString("isLimit"))) {
                // The limit tip takes body.msg and falls back to the top-level msg when the body
                // has no msg key.
                activity.showAuthCodeNumberLimitedTips(body.optString("msg", json.optString("msg")));
            } else {
                activity.getAuthCode();
            }
        } catch (Exception e) {
            activity.showErrorResource(R.string.getcode_fail);
        }
    }
}
