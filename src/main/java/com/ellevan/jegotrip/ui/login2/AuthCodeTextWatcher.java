/*
 * Reacts to each edit of the code field: it clears the error text, and it shows the clear button
 * and enables login exactly when the field is not empty.
 */
package com.ellevan.jegotrip.ui.login2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 验证码输入: 清除之前的错误提示; 有内容时显示清除按钮并允许登录.
 */
class AuthCodeTextWatcher implements TextWatcher {

    private final PhoneLoginByAuthCodeActivity activity;

    AuthCodeTextWatcher(PhoneLoginByAuthCodeActivity activity) {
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
        activity.showErrorText("");
        // INVISIBLE rather than GONE keeps the button's space, so the field does not shift as text
        // comes and goes.
        activity.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        activity.loginButton.setEnabled(s.length() > 0);
    }
}
