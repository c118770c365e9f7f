/*
 * Passes focus changes of the invite code field to RegisterStep1Activity for restyling.
 */
package com.ellevan.jegotrip.ui.register;

import android.view.View;

/**
 * 邀请码输入框焦点: 下划线变色, 清除按钮随之显示或隐藏.
 */
class InviteCodeFocusListener implements View.OnFocusChangeListener {

    private final RegisterStep1Activity activity;

    InviteCodeFocusListener(RegisterStep1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.setInviteCodeUnderlineState(hasFocus);
    }
}
