/*
 * Mirrors the nickname field into RegisterStep4Activity.nickname and updates the clear and done
 * buttons.
 */
package com.ellevan.jegotrip.ui.register;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 昵称输入: 记下昵称; 有内容时显示清除按钮并允许完成.
 */
class NicknameWatcher implements TextWatcher {

    private final RegisterStep4Activity activity;

    NicknameWatcher(RegisterStep4Activity activity) {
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
        // The trimmed value is what the activity stores and later submits.
        activity.nickname = s.toString().trim();
        // Visibility uses the raw length but enabling uses the trimmed one. For example, "  "
        // shows the clear button while done stays disabled.
        activity.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        activity.doButton.setEnabled(activity.nickname.length() > 0);
    }
}
