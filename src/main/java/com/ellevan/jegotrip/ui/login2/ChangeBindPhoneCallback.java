/*
 * Handles the JSON reply to the bound-phone change. Code "0" opens the restart dialog. A non-zero
 * code, an unparsable body or a network error goes to failed, which hides progress and shows one
 * message both inline and as a toast.
 */
package com.ellevan.jegotrip.ui.login2;

import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import okhttp3.Call;

/**
 * 更换绑定手机号的结果: 成功后提示重新登录; 失败时显示原因.
 */
class ChangeBindPhoneCallback extends StringCallback {

    private final PhoneLoginByAuthCodeActivity activity;

    ChangeBindPhoneCallback(PhoneLoginByAuthCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        failed(null);
    }

    @Override
    public void onResponse(String response, int id) {
        activity.dismissProgress();
        try {
            JSONObject json = new JSONObject(response);
            if ("0".equals(json.optString("code"))) {
                activity.showRebootDialog();
            } else {
                failed(json.optString("msg"));
            }
        } catch (Exception e) {
            failed(null);
        }
    }

    private void failed(String msg) {
        activity.dismissProgress();
        // An empty or null server msg falls back to text_fail. That is the case for onError and
        // for parse errors, where msg is null.
        String message = LoginDone.message(msg, activity.getString(R.string.text_fail));
        activity.showErrorText(message);
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
