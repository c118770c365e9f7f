/*
 * Reads the VoIP status answer and saves status and SIP password to shared preferences. It starts
 * the voice platform login when the account is open, then posts the VoipStatus on the default
 * EventBus for subscribers. The steps run only for code "0" with a body.
 */
package com.ellevan.jegotrip.ui;

import android.content.Context;
import android.text.TextUtils;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip2.call.model.VoipStatus;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Answer to CallLogic.queryOpenVoipStatus: keeps the user's VoIP (phone service) status, logs in
 * to the voice platform once the account is open ("0") with a SIP password, and posts the status
 * on EventBus.
 */
public class VoipStatusCallback extends StringCallback {
    private final Context context;

    public VoipStatusCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        UIHelper.info("queryOpenVoipStatus onError " + e);
    }

    @Override
    public void onResponse(String response, int id) {
        try {
            JSONObject json = new JSONObject(response);
            JSONObject body = json.optJSONObject("body");
            // A non-"0" code or a missing body leaves the stored status untouched and posts
            // nothing.
            if (!"0".equals(json.optString("code")) || body == null) {
                return;
            }
            VoipStatus voipStatus = new VoipStatus();
            voipStatus.status = body.optString("status");
            voipStatus.sip_password = body.optString("sip_password");
            // Stored before the login call and the event, so anything they trigger can already
            // read the new status.
            LocalSharedPrefsUtil.setVoipStatus(context, voipStatus);
            // Needs both status "0" and a non-empty password; for example, status "1" with a
            // password saves and posts the status but does not log in.
            if ("0".equals(voipStatus.status) && !TextUtils.isEmpty(voipStatus.sip_password)) {
                SysApplication.getInstance().loginToRCSPlatform();
            }
            // Posted for every accepted answer, open or not, so subscribers also learn of closed
            // accounts.
            EventBus.getDefault().post(voipStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
