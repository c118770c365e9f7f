/*
 * Passes focus changes of the registration code field to RegisterStep2Activity for restyling.
 */
package com.ellevan.jegotrip.ui.register;

import android.view.View;

/**
 * 注册验证码输入框焦点: 下划线变色, 清除按钮随之显示或隐藏.
 */
class AuthCodeFocusListener implements View.OnFocusChangeListener {

    private final RegisterStep2Activity activity;

    AuthCodeFocusListener(RegisterStep2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.doCellphoneLayoutBgChange(hasFocus);
    }
}
