package com.ellevan.jegotrip.dialog;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Highlights the entry box of {@link MarkOtherStrangeTypeDialog} while it holds text. The confirm
 * button stays usable either way.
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
        if (dialog.rlEditMarkType != null) {
            dialog.rlEditMarkType.setSelected(s != null && s.length() > 0);
        }
    }
}
