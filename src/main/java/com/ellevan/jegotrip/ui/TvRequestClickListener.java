package com.ellevan.jegotrip.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click binding of YellowPageActivity$$ViewBinder: hands the click to the screen's onClick.
 */
class TvRequestClickListener extends DebouncingOnClickListener {
    private final YellowPageActivity target;

    TvRequestClickListener(YellowPageActivity$$ViewBinder binder, YellowPageActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
