package com.ellevan.jegotrip.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click binding of YellowPageActivity$$ViewBinder: hands the click to the screen's onClick.
 */
class BtnRuleClickListener extends DebouncingOnClickListener {
    private final YellowPageActivity target;

    BtnRuleClickListener(YellowPageActivity$$ViewBinder binder, YellowPageActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick();
    }
}
