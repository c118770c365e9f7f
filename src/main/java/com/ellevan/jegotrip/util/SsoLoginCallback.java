package com.ellevan.jegotrip.util;

import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import okhttp3.Call;

/**
 * The single sign-on answer: the session (token, expiry, open id) is kept and the user's info
 * fetched with it.
 */
class SsoLoginCallback extends StringCallback {

    private final DeepLinkSslogin sslogin;

    SsoLoginCallback(DeepLinkSslogin sslogin) {
        this.sslogin = sslogin;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        UIHelper.info("ssoLogin onError e=" + e);
    }

    @Override
    public void onResponse(String response, int id) {
        try {
            JSONObject object = new JSONObject(response);
            JSONObject body = object.optJSONObject("body");
            if (!"0".equals(object.optString("code")) || body == null) {
                UIHelper.info("ssoLogin failed " + object.optString("msg"));
                return;
            }
            GlobalVariable.HTTP.token = body.optString("token");
            GlobalVariable.HTTP.tokenExpire = body.optInt("expireration");
            GlobalVariable.HTTP.openId = body.optString("open_id");
            GlobalVariable.HTTP.userid = body.optString("user_id");
            sslogin.fetchUserInfo(GlobalVariable.HTTP.openId);
        } catch (Exception e) {
            UIHelper.info("ssoLogin bad response " + e);
        }
    }
}
