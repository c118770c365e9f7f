/*
 * After every edit of the phone field it calls hideError. It then makes the clear button VISIBLE
 * or INVISIBLE and enables next only for non-empty text. Each button is skipped while null, so
 * edits before the views are bound do not throw there.
 */
package com.ellevan.jegotrip.ui.login2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 手机号输入: 清除之前的错误提示; 有内容时显示清除按钮并允许下一步.
 */
class PhoneNumberTextWatcher implements TextWatcher {

    private final PhoneLoginActivity activity;

    PhoneNumberTextWatcher(PhoneLoginActivity activity) {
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
        activity.hideError();
        if (activity.clearButton != null) {
            activity.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        }
        if (activity.nextButton != null) {
            activity.nextButton.setEnabled(s.length() > 0);
        }
    }
}
