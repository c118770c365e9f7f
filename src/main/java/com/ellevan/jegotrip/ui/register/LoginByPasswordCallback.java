/*
 * Routes the reply to the post-registration password login on RegisterStep3Activity.
 */
package com.ellevan.jegotrip.ui.register;

import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 注册后用密码登录的应答, 交给页面处理; 请求失败时提示并结束注册流程.
 */
class LoginByPasswordCallback extends StringCallback {

    private final RegisterStep3Activity activity;

    LoginByPasswordCallback(RegisterStep3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // On network failure the progress indicator is closed, the toast is shown, and then the
        // whole registration flow is closed.
        activity.dismissProgress();
        Toast.makeText(activity, R.string.login_failed_without_symbol, Toast.LENGTH_SHORT).show();
        activity.closeRegisterFlow();
    }

    @Override
    public void onResponse(String response, int id) {
        // Parsing and progress handling for replies are left to the activity.
        activity.handleLoginResponse(response);
    }
}
