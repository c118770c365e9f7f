/*
 * Handles the SMS-code send answer for PhoneLoginByAuthCodeActivity. Code "0" starts
 * countDownTimer and shows the sent notice; every other outcome goes through failed, which
 * re-enables getAuthCodeButton and shows the reason both inline and as a toast.
 */
package com.ellevan.jegotrip.ui.login2;

import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.util.DES;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import okhttp3.Call;

/**
 * 短信验证码的发送结果: 发出 ("0") 后开始重发倒计时; 签名被拒 ("503") 时更新签名配置;
 * 失败时按钮恢复并提示原因.
 */
class AuthCodeRequestCallback extends StringCallback {

    private final PhoneLoginByAuthCodeActivity activity;

    AuthCodeRequestCallback(PhoneLoginByAuthCodeActivity activity) {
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
                activity.countDownTimer.start();
                activity.phoneNumberPreView.setText(R.string.login2_authcode_sent);
                return;
            }
            if ("503".equals(code)) {
                // The signature config is refreshed but the request is not retried; the user has
                // to send again.
                DES.downloadConfig(activity);
            }
            failed(json.optString("msg"));
        } catch (Exception e) {
            failed(null);
        }
    }

    private void failed(String msg) {
        // Re-enabling lets the user retry after any failure, including a network error or an
        // unparsable answer.
        activity.getAuthCodeButton.setEnabled(true);
        String message = LoginDone.message(msg, activity.getString(R.string.getcode_fail));
        activity.showErrorText(message);
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
