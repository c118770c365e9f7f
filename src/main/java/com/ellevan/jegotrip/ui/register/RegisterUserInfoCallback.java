/*
 * Receives the profile fetched after registering and logging in from RegisterStep3Activity. On
 * failure it shows the exception's message, or the login-failed text, and closes the register
 * flow. On success it opens RegisterStep4Activity with the user's token, nickname and icon, then
 * closes the earlier register steps. Finally it completes login through LoginDone, using the area
 * code, phone number and country held by the activity.
 */
package com.ellevan.jegotrip.ui.register;

import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.myaccount.acclogic.IUserInfoCallback;
import com.ellevan.jegotrip.ui.login2.LoginDone;

/**
 * 注册并登录后的用户资料: 完成登录, 接着设置昵称和头像, 关闭注册的前几步; 失败时提示并结束
 * 注册流程.
 */
class RegisterUserInfoCallback implements IUserInfoCallback {

    private final RegisterStep3Activity activity;

    RegisterUserInfoCallback(RegisterStep3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void response(int code, Object data) {
        activity.dismissProgress();
        if (code != CODE_OK) {
            // Only an Exception payload carries a message; any other failure payload gives null
            // here.
            String msg = data instanceof Exception ? ((Exception) data).getMessage() : null;
            Toast.makeText(activity, LoginDone.message(msg, activity.getString(R.string.login_failed_without_symbol)),
                    Toast.LENGTH_SHORT).show();
            activity.closeRegisterFlow();
            return;
        }
        User user = (User) data;
        RegisterStep4Activity.start(activity, user.getToken(), user.getNick_Name(), user.getIcon());
        activity.closeRegisterFlow();
        LoginDone.finish(activity, user, activity.areaCode, activity.phoneNumber, activity.countryName,
                LoginDone.BY_ACCOUNT);
    }
}
