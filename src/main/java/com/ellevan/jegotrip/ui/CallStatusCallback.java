/*
 * Parses the call status reply and stores it locally. Only code "0" with a body goes on: the three
 * status fields are copied into a CalledStatus, and the safe-number entry for the user's country
 * code plus phone is added or removed. Then the status is saved.
 */
package com.ellevan.jegotrip.ui;

import android.content.Context;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip2.call.CallUtils;
import com.ellevan.jegotrip2.call.model.CalledStatus;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Answer to CallLogic.queryCallStatus: keeps the call forwarding state; an authenticated number
 * ("1") is kept as the user's safe number, any other answer removes it.
 */
public class CallStatusCallback extends StringCallback {
    private final Context context;

    public CallStatusCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        UIHelper.info("queryCallStatus onError " + e);
    }

    @Override
    public void onResponse(String response, int id) {
        try {
            JSONObject json = new JSONObject(response);
            JSONObject body = json.optJSONObject("body");
            // Any other code, or a missing body, leaves both the safe number and the stored status
            // unchanged.
            if (!"0".equals(json.optString("code")) || body == null) {
                return;
            }
            CalledStatus calledStatus = new CalledStatus();
            calledStatus.simmax = body.optString("simmax");
            calledStatus.cs_forward = body.optString("cs_forward");
            calledStatus.authentication_code = body.optString("authentication_code");
            // The two strings are joined with no separator; e.g. "86" and "12345" give "8612345".
            String number = SysApplication.getInstance().getmCountryCode()
                    + SysApplication.getInstance().getMobilePhone();
            // Only exactly "1" counts; a missing field reads as empty and removes the number.
            if ("1".equals(calledStatus.authentication_code)) {
                CallUtils.setSafeNum(context, number);
            } else {
                CallUtils.deleteSafeNum(context, number);
            }
            LocalSharedPrefsUtil.setCalledStatus(context, calledStatus);
        } catch (Exception e) {
            // Invalid JSON is only logged; nothing is stored.
            e.printStackTrace();
        }
    }
}
