/*
 * Shows the invite code's clear button only while the field holds text.
 */
package com.ellevan.jegotrip.ui.register;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 邀请码输入: 有内容时显示清除按钮.
 */
class InviteCodeTextWatcher implements TextWatcher {

    private final RegisterStep1Activity activity;

    InviteCodeTextWatcher(RegisterStep1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Null-checked; the next button is not touched, so the invite code stays optional here.
        if (activity.inviteCodeClearButton != null) {
            activity.inviteCodeClearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
