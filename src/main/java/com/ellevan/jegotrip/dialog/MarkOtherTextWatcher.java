package com.ellevan.jegotrip.dialog;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the other-type mark being typed; the typed text is read only when confirmed, so the
 * watcher leaves the input as it is.
 */
class MarkOtherTextWatcher implements TextWatcher {

    private final MarkOtherStrangeTypeDialog dialog;

    MarkOtherTextWatcher(MarkOtherStrangeTypeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
