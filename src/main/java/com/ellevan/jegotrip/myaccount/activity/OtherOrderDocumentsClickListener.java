package com.ellevan.jegotrip.myaccount.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click bound by OtherOrderDetailActivity$$ViewBinder: hands it to OtherOrderDetailActivity.toDocuments.
 */
class OtherOrderDocumentsClickListener extends DebouncingOnClickListener {

    private final OtherOrderDetailActivity target;

    OtherOrderDocumentsClickListener(OtherOrderDetailActivity$$ViewBinder<?> binder, OtherOrderDetailActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        // DebouncingOnClickListener calls doClick only for a click that is not swallowed as a
        // rapid repeat, so a burst of quick taps opens the documents once.
        target.toDocuments();
    }
}
