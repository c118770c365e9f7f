/*
 * Forwards clicks that pass ButterKnife's debounce to the account fragment given at construction.
 */
package com.ellevan.jegotrip.myaccount.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click bound by NewMyAccountFragment$$ViewBinder: hands it to NewMyAccountFragment.onViewClicked.
 */
class GiftClickListener extends DebouncingOnClickListener {

    private final NewMyAccountFragment target;

    GiftClickListener(NewMyAccountFragment$$ViewBinder<?> binder, NewMyAccountFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        // ButterKnife's base onClick runs this only while clicks are enabled, then disables them
        // until a re-enable posted to the view runs, so taps in that gap are dropped.
        target.onViewClicked(v);
    }
}
