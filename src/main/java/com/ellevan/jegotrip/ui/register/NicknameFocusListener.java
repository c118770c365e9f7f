/*
 * Passes focus changes of the nickname field to RegisterStep4Activity for restyling.
 */
package com.ellevan.jegotrip.ui.register;

import android.view.View;

/**
 * 昵称输入框焦点: 下划线变色, 清除按钮随之显示或隐藏.
 */
class NicknameFocusListener implements View.OnFocusChangeListener {

    private final RegisterStep4Activity activity;

    NicknameFocusListener(RegisterStep4Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.doCellphoneLayoutBgChange(hasFocus);
    }
}
