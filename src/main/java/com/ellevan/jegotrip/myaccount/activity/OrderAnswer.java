package com.ellevan.jegotrip.myaccount.activity;

import android.content.Context;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.dialog.UmengPushDialog;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import okhttp3.Call;

/**
 * An order request's answer ({code, msg, body}): code "0" goes to onOk, "429" (token expired)
 * asks whether to log in again (or, without a listener for that, logs in again), anything else (and a failed request) to onFailed with the message.
 */
abstract class OrderAnswer extends StringCallback {

    private final Context context;
    private final UmengPushDialog.UpdateCheckListener reLogin;

    OrderAnswer(Context context, UmengPushDialog.UpdateCheckListener reLogin) {
        this.context = context;
        this.reLogin = reLogin;
    }

    abstract void onOk(JSONObject json);

    abstract void onFailed(String msg);

    @Override
    public void onError(Call call, Exception e, int id) {
        onFailed(context.getString(R.string.text_fail));
    }

    @Override
    public void onResponse(String response, int id) {
        JSONObject json;
        try {
            json = new JSONObject(response);
        } catch (Exception e) {
            onFailed(context.getString(R.string.text_fail));
            return;
        }
        String code = json.optString("code");
        if ("0".equals(code)) {
            onOk(json);
        } else if ("429".equals(code) && reLogin == null) {
            onFailed("");
            SysApplication.getInstance().reLogin(context);
        } else if ("429".equals(code)) {
            onFailed("");
            new UmengPushDialog(context, reLogin, context.getString(R.string.outline_worn),
                    context.getString(R.string.force_off), context.getString(R.string.relogin),
                    context.getString(R.string.i_see)).show();
        } else {
            onFailed(json.optString("msg"));
        }
    }
}
