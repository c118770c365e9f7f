package com.ellevan.jegotrip.ui.equity;

import android.content.Context;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.dialog.UmengPushDialog;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import okhttp3.Call;

/**
 * A member/VIP request's answer ({code, msg, body}): "0" goes to onOk, "429" (session taken over)
 * asks whether to log in again (or logs in again when no one listens for that), anything else and
 * a failed request go to onFailed with the message.
 */
abstract class EquityAnswer extends StringCallback {
    final Context context;
    private final UmengPushDialog.UpdateCheckListener reLogin;

    EquityAnswer(Context context, UmengPushDialog.UpdateCheckListener reLogin) {
        this.context = context;
        this.reLogin = reLogin;
    }

    abstract void onOk(JSONObject json);

    abstract void onFailed(String msg);

    @Override
    public void onError(Call call, Exception e, int id) {
        onFailed(context.getString(R.string.cannot_connect_network));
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
        } else if ("429".equals(code)) {
            onFailed("");
            if (reLogin == null) {
                SysApplication.getInstance().reLogin(context);
            } else {
                new UmengPushDialog(context, reLogin, context.getString(R.string.outline_worn),
                        context.getString(R.string.force_off), context.getString(R.string.relogin),
                        context.getString(R.string.i_see)).show();
            }
        } else {
            onFailed(json.optString("msg"));
        }
    }
}
