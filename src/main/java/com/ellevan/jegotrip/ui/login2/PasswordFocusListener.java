/*
 * Focus listener serving two pages. Each constructor fills one field and nulls the other. The
 * non-null passwordActivity chooses doCellphoneLayoutBgChange; otherwise updatePasswordLine is
 * called on accountActivity. Both receive the new focus state, so a null page passed to either
 * constructor ends up in the else branch.
 */
package com.ellevan.jegotrip.ui.login2;

import android.view.View;

/**
 * 密码输入框焦点: 下划线变色, 清除按钮随之显示或隐藏.
 */
class PasswordFocusListener implements View.OnFocusChangeListener {

    private final PhoneLoginByPasswordActivity passwordActivity;
    private final PhoneLoginByAccountActivity accountActivity;

    PasswordFocusListener(PhoneLoginByPasswordActivity activity) {
        this.passwordActivity = activity;
        this.accountActivity = null;
    }

    PasswordFocusListener(PhoneLoginByAccountActivity activity) {
        this.passwordActivity = null;
        this.accountActivity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (passwordActivity != null) {
            passwordActivity.doCellphoneLayoutBgChange(hasFocus);
        } else {
            accountActivity.updatePasswordLine(hasFocus);
        }
    }
}
