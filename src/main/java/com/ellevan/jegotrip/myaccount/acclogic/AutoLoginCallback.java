package com.ellevan.jegotrip.myaccount.acclogic;

import android.text.TextUtils;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.util.DateFormatUtil;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import okhttp3.Call;

/**
 * Answer of autoLogin: a fresh token for the kept session ({code:"0", body:{token, expireration}})
 * replaces the old one in the session and the cached user; any failure leaves both as they were.
 */
public class AutoLoginCallback extends StringCallback {

    @Override
    public void onError(Call call, Exception e, int id) {
    }

    @Override
    public void onResponse(String response, int id) {
        try {
            JSONObject json = new JSONObject(response);
            JSONObject body = json.optJSONObject("body");
            if (!"0".equals(json.optString("code")) || body == null
                    || TextUtils.isEmpty(body.optString("token"))) {
                return;
            }
            GlobalVariable.HTTP.token = body.optString("token");
            GlobalVariable.HTTP.tokenExpire = body.optInt("expireration");
            User user = SysApplication.getInstance().getCurrentUser();
            if (user != null) {
                user.setToken(GlobalVariable.HTTP.token);
                user.setExpire(GlobalVariable.HTTP.tokenExpire);
                user.setToken_receive_time(DateFormatUtil.getCurrentTimeSlash());
                user.cache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
