/*
 * Forwards a tap to OtherOrderDetailActivity.toRule through ButterKnife's
 * DebouncingOnClickListener, which suppresses clicks arriving in quick succession. Only the target
 * is kept from the constructor.
 */
package com.ellevan.jegotrip.myaccount.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click bound by OtherOrderDetailActivity$$ViewBinder: hands it to OtherOrderDetailActivity.toRule.
 */
class OtherOrderRuleClickListener extends DebouncingOnClickListener {

    private final OtherOrderDetailActivity target;

    OtherOrderRuleClickListener(OtherOrderDetailActivity$$ViewBinder<?> binder, OtherOrderDetailActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.toRule();
    }
}
