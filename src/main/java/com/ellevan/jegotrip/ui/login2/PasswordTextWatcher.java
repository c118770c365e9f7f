/*
 * Text watcher serving two pages, chosen by the constructor used. After each change it shows the
 * matching clear button for non-empty text. For empty text it sets the button INVISIBLE, which
 * keeps its layout space.
 */
package com.ellevan.jegotrip.ui.login2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 密码输入: 有内容时显示清除按钮; 手机号密码登录页还清除之前的错误提示.
 */
class PasswordTextWatcher implements TextWatcher {

    private final PhoneLoginByPasswordActivity passwordActivity;
    private final PhoneLoginByAccountActivity accountActivity;

    PasswordTextWatcher(PhoneLoginByPasswordActivity activity) {
        this.passwordActivity = activity;
        this.accountActivity = null;
    }

    PasswordTextWatcher(PhoneLoginByAccountActivity activity) {
        this.passwordActivity = null;
        this.accountActivity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int visibility = s.length() > 0 ? View.VISIBLE : View.INVISIBLE;
        if (passwordActivity != null) {
            // Runs on every edit, including deletions, so an error shown after a failed login
            // disappears as soon as the user types again.
            passwordActivity.showErrorText("");
            passwordActivity.clearButton.setVisibility(visibility);
        } else {
            accountActivity.passwordClearButton.setVisibility(visibility);
        }
    }
}
