/*
 * Forwards a click on the bound view to NewWebViewActivity.toCancel; the DebouncingOnClickListener
 * base drops further clicks until its posted re-enable runs, so a quick double tap acts once.
 */
package com.ellevan.jegotrip.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * NewWebViewActivity$$ViewBinder: closing the third-party page notice calls toCancel.
 */
final class ThirdNoticeCloseListener extends DebouncingOnClickListener {
    private final NewWebViewActivity target;

    ThirdNoticeCloseListener(NewWebViewActivity$$ViewBinder<?> binder, NewWebViewActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.toCancel();
    }
}
