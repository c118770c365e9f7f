/*
 * Keeps the password field's clear button and the next button in step with whether the field has
 * text.
 */
package com.ellevan.jegotrip.ui.register;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 注册密码输入: 有内容时显示清除按钮并允许下一步.
 */
class PasswordTextWatcher implements TextWatcher {

    private final RegisterStep3Activity activity;

    PasswordTextWatcher(RegisterStep3Activity activity) {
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
        // Null-checked, so the watcher skips any view the activity has not assigned.
        if (activity.passwordClearButton != null) {
            activity.passwordClearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        }
        if (activity.nextButton != null) {
            // Any character enables next; password rules are not checked here.
            activity.nextButton.setEnabled(s.length() > 0);
        }
    }
}
