/*
 * Passes focus changes of the registration password field to RegisterStep3Activity for restyling.
 */
package com.ellevan.jegotrip.ui.register;

import android.view.View;

/**
 * 注册密码输入框焦点: 下划线变色, 清除按钮随之显示或隐藏.
 */
class PasswordFocusListener implements View.OnFocusChangeListener {

    private final RegisterStep3Activity activity;

    PasswordFocusListener(RegisterStep3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.doCellphoneLayoutBgChange(hasFocus);
    }
}
