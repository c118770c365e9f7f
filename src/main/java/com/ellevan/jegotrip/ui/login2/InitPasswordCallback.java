/*
 * Handles the reply to setting a first password. Only code "0" continues past the parse. It marks
 * the cached current user with is_update_pwd "1" and saves the user. Unless nickname equals
 * SKIP_FLAG, it then opens RegisterStep4Activity with the page's token and nickname, the user's
 * icon and TYPE_INIT_PASSWORD. Errors, non-zero codes and bad JSON hide progress and toast msg or
 * text_fail.
 */
package com.ellevan.jegotrip.ui.login2;

import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.ui.register.RegisterStep4Activity;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import okhttp3.Call;

/**
 * 首次设置密码的结果: 成功时用户记为已设密码; 从设置页来的 (昵称为跳过标记) 直接返回,
 * 首次登录的接着设置昵称和头像. 失败时提示原因.
 */
class InitPasswordCallback extends StringCallback {

    private final SetupPWDActivity activity;

    InitPasswordCallback(SetupPWDActivity activity) {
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
            if (!"0".equals(json.optString("code"))) {
                failed(json.optString("msg"));
                return;
            }
        } catch (Exception e) {
            failed(null);
            return;
        }
        // With no current user nothing is saved and the icon stays "", but RegisterStep4Activity
        // still opens.
        User user = SysApplication.getInstance().getCurrentUser();
        String icon = "";
        if (user != null) {
            user.setIs_update_pwd("1");
            user.cache();
            icon = user.getIcon();
        }
        if (!SetupPWDActivity.SKIP_FLAG.equals(activity.nickname)) {
            RegisterStep4Activity.start(activity, activity.token, activity.nickname, icon,
                    RegisterStep4Activity.TYPE_INIT_PASSWORD);
        }
        // The setup page closes on every success path, including after starting the next page.
        activity.finish();
    }

    private void failed(String msg) {
        activity.dismissProgress();
        Toast.makeText(activity, LoginDone.message(msg, activity.getString(R.string.text_fail)),
                Toast.LENGTH_SHORT).show();
    }
}
