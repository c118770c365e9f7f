/*
 * Handles user info after a phone password login. CODE_OK passes the User with the page's
 * areaCode, phoneNumber and countryName to LoginDone.finish as BY_ACCOUNT. Other codes show the
 * exception's message inline and as a toast. login_failed_without_symbol is shown instead when
 * data is not an exception or its message is empty.
 */
package com.ellevan.jegotrip.ui.login2;

import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.myaccount.acclogic.IUserInfoCallback;

/**
 * 密码登录后取到的用户资料: 成功时完成登录并记下这个号码用密码登录; 否则提示原因.
 */
class PasswordUserInfoCallback implements IUserInfoCallback {

    private final PhoneLoginByPasswordActivity activity;

    PasswordUserInfoCallback(PhoneLoginByPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void response(int code, Object data) {
        activity.dismissProgress();
        if (code == CODE_OK) {
            LoginDone.finish(activity, (User) data, activity.areaCode, activity.phoneNumber, activity.countryName,
                    LoginDone.BY_ACCOUNT);
        } else {
            String msg = data instanceof Exception ? ((Exception) data).getMessage() : null;
            String message = LoginDone.message(msg, activity.getString(R.string.login_failed_without_symbol));
            activity.showErrorText(message);
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }
}
