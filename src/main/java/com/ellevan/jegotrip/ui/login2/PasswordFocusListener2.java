/*
 * Forwards each focus change of the setup page's password field, with the new focus state, to
 * doCellphoneLayoutBgChange.
 */
package com.ellevan.jegotrip.ui.login2;

import android.view.View;

/**
 * 设置密码输入框焦点: 下划线变色, 清除按钮随之显示或隐藏.
 */
class PasswordFocusListener2 implements View.OnFocusChangeListener {

    private final SetupPWDActivity activity;

    PasswordFocusListener2(SetupPWDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.doCellphoneLayoutBgChange(hasFocus);
    }
}
