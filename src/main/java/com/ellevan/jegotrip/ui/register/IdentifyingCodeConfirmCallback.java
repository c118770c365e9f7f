/*
 * Handles the image-code check for the registration SMS on RegisterStep2Activity. On success it
 * closes the dialog and hands imgCodeToken to verifyAuthCode. Failures only show a toast, so the
 * dialog stays open for another try. No progress indicator is touched here.
 */
package com.ellevan.jegotrip.ui.register;

import android.app.Dialog;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.ui.login2.LoginDone;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import okhttp3.Call;

/**
 * 图形验证码的校验: 通过时关闭对话框, 凭应答的 imgCodeToken 发送注册验证码; 否则提示, 对话框
 * 留着重输.
 */
class IdentifyingCodeConfirmCallback extends StringCallback {

    private final RegisterStep2Activity activity;
    /**
     * Kept so the dialog can be dismissed only after a successful check.
     */
    private final Dialog dialog;

    /**
     * codeNumber and oldCodeId are what the dialog was opened with; the check needs only the code.
     */
    IdentifyingCodeConfirmCallback(RegisterStep2Activity activity, Dialog dialog, String codeNumber, String oldCodeId) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // The dialog is left open after a network failure.
        Toast.makeText(activity, R.string.getcode_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(String response, int id) {
        try {
            JSONObject json = new JSONObject(response);
            JSONObject body = json.optJSONObject("body");
            // A "0" reply without a body counts as a failure.
            if ("0".equals(json.optString("code")) && body != null) {
                dialog.dismiss();
                // optString yields "" when imgCodeToken is missing, and that empty token is passed
                // on unchanged.
                activity.verifyAuthCode(body.optString("imgCodeToken"));
            } else {
                Toast.makeText(activity, LoginDone.message(json.optString("msg"), activity.getString(R.string.getcode_fail)),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Unparsable replies show the generic get-code failure text.
            Toast.makeText(activity, R.string.getcode_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
