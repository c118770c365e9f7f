/*
 * Decides from the reply's code and body alone. Success needs both code "0" and a non-null body
 * object. A "0" reply without a body takes the failure branch, so verifyAuthCode is never reached
 * without a body to read imgCodeToken from.
 */
package com.ellevan.jegotrip.ui.login2;

import android.app.Dialog;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import okhttp3.Call;

/**
 * 图形验证码的校验: 通过时关闭对话框, 凭应答的 imgCodeToken 发送短信验证码; 否则提示,
 * 对话框留着重输.
 */
class IdentifyingCodeCallback extends StringCallback {

    private final PhoneLoginByAuthCodeActivity activity;
    private final Dialog dialog;

    /**
     * cpToken and appId are what the dialog was opened with; the check needs only the code.
     */
    IdentifyingCodeCallback(PhoneLoginByAuthCodeActivity activity, Dialog dialog, String cpToken, String appId) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // A network failure only toasts, and the dialog stays open as well.
        Toast.makeText(activity, R.string.getcode_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(String response, int id) {
        try {
            JSONObject json = new JSONObject(response);
            JSONObject body = json.optJSONObject("body");
            if ("0".equals(json.optString("code")) && body != null) {
                dialog.dismiss();
                // The dialog is dismissed before verifyAuthCode runs.
                activity.verifyAuthCode(body.optString("imgCodeToken"));
            } else {
                // A non-empty server msg is shown; otherwise getcode_fail is shown.
                Toast.makeText(activity, LoginDone.message(json.optString("msg"), activity.getString(R.string.getcode_fail)),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(activity, R.string.getcode_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
