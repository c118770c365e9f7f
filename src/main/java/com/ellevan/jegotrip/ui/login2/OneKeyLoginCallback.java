/*
 * Handles the reply that turns a carrier access token into an app session. On success it writes
 * token, expireration, open_id and user_id into the static GlobalVariable.HTTP fields, shared
 * process-wide. It then calls callLoginWithToken with open_id, false and the same accessToken,
 * keeping progress shown. Code "1001" hides progress, opens phone login and closes the page. Other
 * codes, network errors and bad JSON hide progress and show msg or "".
 */
package com.ellevan.jegotrip.ui.login2;

import com.ellevan.jegotrip2.base.GlobalVariable;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import okhttp3.Call;

/**
 * 一键登录的应答 ({code, body:{token, expireration, open_id, user_id}}): 成功时记下会话再取用户
 * 资料; 运营商令牌已失效 ("1001") 时改用手机号登录; 其他失败提示原因.
 */
class OneKeyLoginCallback extends StringCallback {

    static final String CODE_CARRIER_TOKEN_EXPIRED = "1001";

    final PhoneLoginOneKeyActivity activity;
    final String accessToken;

    OneKeyLoginCallback(PhoneLoginOneKeyActivity activity, String accessToken) {
        this.activity = activity;
        this.accessToken = accessToken;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        activity.dismissProgress();
        activity.showLoginError("");
    }

    @Override
    public void onResponse(String response, int id) {
        try {
            JSONObject json = new JSONObject(response);
            String code = json.optString("code");
            JSONObject body = json.optJSONObject("body");
            if ("0".equals(code) && body != null) {
                // Written before callLoginWithToken, so they are in place when it runs. A missing
                // expireration gives 0, and missing strings give "".
                GlobalVariable.HTTP.token = body.optString("token");
                GlobalVariable.HTTP.tokenExpire = body.optInt("expireration");
                GlobalVariable.HTTP.openId = body.optString("open_id");
                GlobalVariable.HTTP.userid = body.optString("user_id");
                PhoneLoginOneKeyActivity.callLoginWithToken(activity, body.optString("open_id"), false, accessToken);
            } else {
                activity.dismissProgress();
                if (CODE_CARRIER_TOKEN_EXPIRED.equals(code)) {
                    PhoneLoginActivity.start(activity);
                    activity.finish();
                } else {
                    activity.showLoginError(json.optString("msg"));
                }
            }
        } catch (Exception e) {
            activity.dismissProgress();
            activity.showLoginError("");
        }
    }
}
