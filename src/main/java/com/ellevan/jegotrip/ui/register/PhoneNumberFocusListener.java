/*
 * Passes focus changes of the registration phone field to RegisterStep1Activity for restyling.
 */
package com.ellevan.jegotrip.ui.register;

import android.view.View;

/**
 * 注册手机号输入框焦点: 下划线变色, 清除按钮随之显示或隐藏.
 */
class PhoneNumberFocusListener implements View.OnFocusChangeListener {

    private final RegisterStep1Activity activity;

    PhoneNumberFocusListener(RegisterStep1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.doCellphoneLayoutBgChange(hasFocus);
    }
}
