/*
 * Forwards a tap on the bound view to PayTripOrderActivity.onClick through ButterKnife's
 * DebouncingOnClickListener, which suppresses rapid repeat clicks. The clicked view is not passed
 * on.
 */
package com.ellevan.jegotrip.myaccount.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click bound by PayTripOrderActivity$$ViewBinder: hands it to PayTripOrderActivity.onClick.
 */
class SubmitClickListener3 extends DebouncingOnClickListener {

    private final PayTripOrderActivity target;

    SubmitClickListener3(PayTripOrderActivity$$ViewBinder<?> binder, PayTripOrderActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick();
    }
}
