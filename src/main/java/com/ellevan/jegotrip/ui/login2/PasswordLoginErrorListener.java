/*
 * Only which == 1 acts. It opens SMS code login for the page's areaCode, countryName and
 * phoneNumber in MODE_LOGIN with the last flag true, then closes the password page. Other values
 * do nothing here.
 */
package com.ellevan.jegotrip.ui.login2;

import android.content.DialogInterface;

/**
 * 密码多次错误的提示 ("2003"): 选"验证登录" (1) 改用短信验证码登录这个号码.
 */
class PasswordLoginErrorListener implements DialogInterface.OnClickListener {

    private final PhoneLoginByPasswordActivity activity;

    PasswordLoginErrorListener(PhoneLoginByPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 1) {
            PhoneLoginByAuthCodeActivity.startWithAuthCodeKey(activity, activity.areaCode, activity.countryName,
                    activity.phoneNumber, PhoneLoginActivity.MODE_LOGIN, true);
            activity.finish();
        }
    }
}
