/*
 * Keeps the setup page's buttons in step with the field. One or more characters shows clear and
 * enables next; an empty field makes clear INVISIBLE and disables next. No check is made beyond
 * the text being non-empty.
 */
package com.ellevan.jegotrip.ui.login2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 设置密码输入: 有内容时显示清除按钮并允许提交.
 */
class PasswordTextWatcher2 implements TextWatcher {

    private final SetupPWDActivity activity;

    PasswordTextWatcher2(SetupPWDActivity activity) {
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
        activity.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        activity.nextButton.setEnabled(s.length() > 0);
    }
}
