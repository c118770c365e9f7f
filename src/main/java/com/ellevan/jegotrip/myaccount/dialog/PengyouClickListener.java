/*
 * Debouncing from DebouncingOnClickListener keeps rapid repeat taps on the moments button from all
 * reaching doClick; the binder argument is not stored.
 */
package com.ellevan.jegotrip.myaccount.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click bound by ShareDialog$$ViewBinder: hands it to ShareDialog.onMomentsClick.
 */
class PengyouClickListener extends DebouncingOnClickListener {

    private final ShareDialog target;

    PengyouClickListener(ShareDialog$$ViewBinder<?> binder, ShareDialog target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onMomentsClick();
    }
}
