/*
 * Completes a login once the user's profile arrives, for either login page. The activity type
 * chosen at construction decides which LoginDone.finish variant runs and whether the phone details
 * are recorded. On a failed fetch it only shows a toast. The progress indicator is dismissed
 * before either branch.
 */
package com.ellevan.jegotrip.ui.login2;

import android.text.TextUtils;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.myaccount.acclogic.IUserInfoCallback;

/**
 * 登录后取到的用户资料: 成功时完成登录 (验证码登录页记下号码和"验证码登录", 账号登录页不记
 * 号码), 否则提示原因.
 */
class UserInfoCallback implements IUserInfoCallback {

    /**
     * Typed as the common base so it can hold either page; the instanceof test in response() picks
     * the branch.
     */
    private final BaseWhiteStyleActivity activity;
    /**
     * Set only by the auth-code constructor; it is null for account login.
     */
    private final String userId;

    UserInfoCallback(PhoneLoginByAuthCodeActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    UserInfoCallback(PhoneLoginByAccountActivity activity) {
        this.activity = activity;
        this.userId = null;
    }

    @Override
    public void response(int code, Object data) {
        activity.dismissProgress();
        // On CODE_OK, data is assumed to be a User; any other object would make the cast throw.
        if (code == CODE_OK) {
            User user = (User) data;
            // Back-fills a profile that has no account id. For example, an empty accountid with
            // userId "123" sets both accountid and uid to "123" and caches the user. With the
            // account constructor userId is null, so this never runs.
            if (TextUtils.isEmpty(user.getAccountid()) && !TextUtils.isEmpty(userId)) {
                user.setAccountid(userId);
                user.setUid(userId);
                user.cache();
            }
            if (activity instanceof PhoneLoginByAuthCodeActivity) {
                PhoneLoginByAuthCodeActivity phone = (PhoneLoginByAuthCodeActivity) activity;
                LoginDone.finish(activity, user, phone.areaCode, phone.phoneNumber, phone.countryName,
                        LoginDone.BY_AUTHCODE);
            } else {
                LoginDone.finish(activity, user, null, null, null, LoginDone.BY_ACCOUNT);
            }
        } else {
            // Only an Exception yields a message; any other data gives null, and LoginDone.message
            // receives the generic login-failed text as its fallback.
            String msg = data instanceof Exception ? ((Exception) data).getMessage() : null;
            Toast.makeText(activity, LoginDone.message(msg, activity.getString(R.string.login_failed_without_symbol)),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
