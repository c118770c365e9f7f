/*
 * Passes focus changes of the username/email field to the activity, which restyles the underline
 * and clear button.
 */
package com.ellevan.jegotrip.ui.login2;

import android.view.View;

/**
 * 用户名/邮箱输入框焦点: 下划线变色, 清除按钮随之显示或隐藏.
 */
class UsernameFocusListener implements View.OnFocusChangeListener {

    private final PhoneLoginByAccountActivity activity;

    UsernameFocusListener(PhoneLoginByAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.updateUsernameLine(hasFocus);
    }
}
