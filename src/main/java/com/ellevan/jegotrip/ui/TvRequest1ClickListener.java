package com.ellevan.jegotrip.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click binding of YellowPageActivity$$ViewBinder: hands the click to the screen's onClick.
 */
class TvRequest1ClickListener extends DebouncingOnClickListener {
    private final YellowPageActivity target;

    TvRequest1ClickListener(YellowPageActivity$$ViewBinder binder, YellowPageActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
