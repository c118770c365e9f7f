package com.ellevan.jegotrip.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on one of the views CardMinutesLeftActivity$$ViewBinder binds; handled by the
 * activity's onClick.
 */
class RequestClickListener extends DebouncingOnClickListener {

    private final CardMinutesLeftActivity target;

    RequestClickListener(CardMinutesLeftActivity$$ViewBinder<?> binder, CardMinutesLeftActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
