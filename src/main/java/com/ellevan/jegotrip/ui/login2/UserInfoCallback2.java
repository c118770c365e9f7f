/*
 * Finishes the login that follows password setup on SetupPWDActivity. The phone details come from
 * that activity. snsType picks the recorded login type: empty means account login, otherwise
 * auth-code login. A user with an empty nickname also gets the nickname/avatar page.
 */
package com.ellevan.jegotrip.ui.login2;

import android.text.TextUtils;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.myaccount.acclogic.IUserInfoCallback;
import com.ellevan.jegotrip.ui.register.RegisterStep4Activity;

/**
 * 设好密码登录后的用户资料: 完成登录; 还没有昵称的新用户接着设置昵称和头像.
 */
class UserInfoCallback2 implements IUserInfoCallback {

    private final SetupPWDActivity activity;
    private final String snsType;
    private final String token;

    UserInfoCallback2(SetupPWDActivity activity, String snsType, String token) {
        this.activity = activity;
        this.snsType = snsType;
        this.token = token;
    }

    @Override
    public void response(int code, Object data) {
        // Dismissed before either branch, so no failure path leaves the progress indicator
        // showing.
        activity.dismissProgress();
        if (code != CODE_OK) {
            String msg = data instanceof Exception ? ((Exception) data).getMessage() : null;
            Toast.makeText(activity, LoginDone.message(msg, activity.getString(R.string.login_failed_without_symbol)),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached only on CODE_OK, where data must be a User.
        User user = (User) data;
        // 第三方账号绑定的号码下次仍走验证码登录
        String loginType = TextUtils.isEmpty(snsType) ? LoginDone.BY_ACCOUNT : LoginDone.BY_AUTHCODE;
        // The nickname page opens with an empty nickname and the profile icon; LoginDone.finish
        // below still runs right after it.
        if (TextUtils.isEmpty(user.getNick_Name())) {
            RegisterStep4Activity.start(activity, token, "", user.getIcon(), RegisterStep4Activity.TYPE_LOGIN_BY_AUTHCODE);
        }
        LoginDone.finish(activity, user, activity.areaCode, activity.phoneNumber, activity.countryName, loginType);
    }
}
