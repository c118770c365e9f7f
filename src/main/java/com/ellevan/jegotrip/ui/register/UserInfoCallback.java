/*
 * Handles the profile fetched after one-key registration in RegisterStep1Activity. A failure shows
 * the exception's message, or "" for other payloads, through showOneKeyLoginError. On success,
 * login always completes by auth code with area code "+86", the user's mobile and an empty country
 * name. RegisterStep4Activity is opened first only in the case checked below.
 */
package com.ellevan.jegotrip.ui.register;

import android.text.TextUtils;

import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.myaccount.acclogic.IUserInfoCallback;
import com.ellevan.jegotrip.ui.login2.LoginDone;

/**
 * 一键注册后取到的用户资料: 完成登录; 还没有密码的先设密码 (之后再设昵称), 已有密码而没有
 * 昵称的接着设置昵称和头像. 失败时提示.
 */
class UserInfoCallback implements IUserInfoCallback {

    private final RegisterStep1Activity activity;

    UserInfoCallback(RegisterStep1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void response(int code, Object data) {
        activity.dismissProgress();
        if (code != CODE_OK) {
            activity.showOneKeyLoginError(data instanceof Exception ? ((Exception) data).getMessage() : "");
            return;
        }
        User user = (User) data;
        // A password step is needed when is_update_pwd is "0" and the login count is at most 1.
        // For example, "0" with count 1 gives true, so the nickname screen is not opened here. "1"
        // with count 1 gives false, and an empty nickname then opens it.
        boolean needsPassword = "0".equals(user.getIs_update_pwd()) && user.getApp_login_count() <= 1;
        if (!needsPassword && TextUtils.isEmpty(user.getNick_Name())) {
            RegisterStep4Activity.start(activity, user.getToken(), user.getNick_Name(), user.getIcon());
        }
        LoginDone.finish(activity, user, "+86", user.getMobile(), "", LoginDone.BY_AUTHCODE);
    }
}
