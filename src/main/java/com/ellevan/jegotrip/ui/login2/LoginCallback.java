/*
 * Handles the user-info result after a one-key login. CODE_OK hands the User, with its own mobile
 * and country name, to LoginDone.finish as BY_AUTHCODE. Otherwise, a callback made with
 * tokenExpired true opens phone login and closes the page. Any other failure shows the exception
 * message, or "" when data is not an exception.
 */
package com.ellevan.jegotrip.ui.login2;

import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.myaccount.acclogic.IUserInfoCallback;

/**
 * 一键登录后取到的用户资料: 成功时完成登录 (记下本机号码); 失败时提示, 令牌已失效的改用
 * 手机号登录.
 */
class LoginCallback implements IUserInfoCallback {

    private final PhoneLoginOneKeyActivity activity;
    private final boolean tokenExpired;

    LoginCallback(PhoneLoginOneKeyActivity activity, boolean tokenExpired) {
        this.activity = activity;
        this.tokenExpired = tokenExpired;
    }

    @Override
    public void response(int code, Object data) {
        activity.dismissProgress();
        if (code == CODE_OK) {
            User user = (User) data;
            String country = user.getCountry_code();
            // Adds a leading plus only when missing: "86" becomes "+86", while "+86" and null pass
            // unchanged.
            String areaCode = country == null || country.startsWith("+") ? country : "+" + country;
            LoginDone.finish(activity, user, areaCode, user.getMobile(), user.getCountry_name(), LoginDone.BY_AUTHCODE);
        } else if (tokenExpired) {
            PhoneLoginActivity.start(activity);
            activity.finish();
        } else {
            activity.showLoginError(data instanceof Exception ? ((Exception) data).getMessage() : "");
        }
    }
}
