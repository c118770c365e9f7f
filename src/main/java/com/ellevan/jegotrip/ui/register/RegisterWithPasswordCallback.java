/*
 * Handles the reply to the account creation request that RegisterStep3Activity sends with the
 * chosen password. Code "0" goes straight on to log in with the same password. Any other code
 * shows the server's "msg". A network error or a body that is not JSON shows the generic failure
 * text.
 */
package com.ellevan.jegotrip.ui.register;

import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.ui.login2.LoginDone;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import okhttp3.Call;

/**
 * 注册的结果: 开户成功后用同一密码登录; 失败 (号码已注册等) 时提示原因.
 */
class RegisterWithPasswordCallback extends StringCallback {

    private final RegisterStep3Activity activity;
    private final String password;

    RegisterWithPasswordCallback(RegisterStep3Activity activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        activity.dismissProgress();
        Toast.makeText(activity, R.string.text_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(String response, int id) {
        try {
            JSONObject json = new JSONObject(response);
            if ("0".equals(json.optString("code"))) {
                // Unlike every other branch, this one leaves the progress indicator up, because
                // the flow continues with the password login.
                activity.loginByPassword(password);
            } else {
                // The user stays on the password step and can retry, for example when the number
                // is already registered.
                activity.dismissProgress();
                Toast.makeText(activity, LoginDone.message(json.optString("msg"), activity.getString(R.string.text_fail)),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            activity.dismissProgress();
            Toast.makeText(activity, R.string.text_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
