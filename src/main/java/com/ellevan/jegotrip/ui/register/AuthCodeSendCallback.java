/*
 * Handles the result of sending the registration SMS code. Success starts the resend countdown and
 * updates the prefix text. Every other outcome, including "503", ends in failed(), which
 * re-enables the get-code button and shows a toast.
 */
package com.ellevan.jegotrip.ui.register;

import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.ui.login2.LoginDone;
import com.ellevan.jegotrip.util.DES;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import okhttp3.Call;

/**
 * 注册验证码的发送结果: 发出后开始重发倒计时; 签名被拒 ("503") 时更新签名配置; 失败时按钮
 * 恢复并提示原因.
 */
class AuthCodeSendCallback extends StringCallback {

    private final RegisterStep2Activity activity;

    AuthCodeSendCallback(RegisterStep2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        failed(null);
    }

    @Override
    public void onResponse(String response, int id) {
        try {
            JSONObject json = new JSONObject(response);
            String code = json.optString("code");
            if ("0".equals(code)) {
                // The early return below keeps success from falling into failed().
                activity.countDownTimer.start();
                activity.phonePrefixView.setText(R.string.login2_authcode_sent);
                return;
            }
            if ("503".equals(code)) {
                // After the config download is triggered, execution falls through, so the user
                // still sees the failure message.
                DES.downloadConfig(activity);
            }
            failed(json.optString("msg"));
        } catch (Exception e) {
            failed(null);
        }
    }

    /**
     * Re-enables the button so the user can request a code again; msg is null for network and
     * parse errors.
     */
    private void failed(String msg) {
        activity.getAuthCodeButton.setEnabled(true);
        Toast.makeText(activity, LoginDone.message(msg, activity.getString(R.string.getcode_fail)),
                Toast.LENGTH_SHORT).show();
    }
}
