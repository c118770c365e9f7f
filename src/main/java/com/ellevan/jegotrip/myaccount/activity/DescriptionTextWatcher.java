/*
 * Caps the refund description in ApplyUnsubscribeActivity and keeps its counter label in step with
 * the text.
 */
package com.ellevan.jegotrip.myaccount.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 退订说明: 输入时显示已输入字数与上限 (如 "12/200"), 超过上限的部分截去.
 */
class DescriptionTextWatcher implements TextWatcher {

    static final int MAX_LENGTH = 200;

    private final ApplyUnsubscribeActivity activity;

    DescriptionTextWatcher(ApplyUnsubscribeActivity activity) {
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
        // Deleting here makes the watcher run again; on that pass the length is exactly 200, so
        // nothing is cut. Example: pasting to 250 characters cuts the text to 200 and shows
        // "200/200".
        if (s.length() > MAX_LENGTH) {
            s.delete(MAX_LENGTH, s.length());
        }
        activity.tvNumber.setText(s.length() + "/" + MAX_LENGTH);
    }
}
