/*
 * Leaves parsing of the phone plus password reply to the page's handleLoginResponse. On a network
 * error it hides progress and shows login_failed_without_symbol, both inline through
 * showErrorResource and as a toast.
 */
package com.ellevan.jegotrip.ui.login2;

import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 手机号 + 密码登录的应答, 交给页面处理; 请求失败时提示登录失败.
 */
class PasswordLoginCallback extends StringCallback {

    private final PhoneLoginByPasswordActivity activity;

    PasswordLoginCallback(PhoneLoginByPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        activity.dismissProgress();
        activity.showErrorResource(R.string.login_failed_without_symbol);
        Toast.makeText(activity, R.string.login_failed_without_symbol, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(String response, int id) {
        activity.handleLoginResponse(response);
    }
}
