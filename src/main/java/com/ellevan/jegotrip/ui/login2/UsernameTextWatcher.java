/*
 * Shows the clear button whenever the username/email field holds any text.
 */
package com.ellevan.jegotrip.ui.login2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 用户名/邮箱输入: 有内容时显示清除按钮.
 */
class UsernameTextWatcher implements TextWatcher {

    private final PhoneLoginByAccountActivity activity;

    UsernameTextWatcher(PhoneLoginByAccountActivity activity) {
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
        // INVISIBLE rather than GONE keeps the button's space in the layout, so the field does not
        // shift. A field holding only spaces still shows the button.
        activity.usernameClearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
