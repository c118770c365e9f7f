/*
 * Forwards the bound roaming button's click to InternationalStatusActivity.toHandleInternational;
 * the DebouncingOnClickListener base drops any click that comes before its posted re-enable runs,
 * so a fast double tap makes one call.
 */
package com.ellevan.jegotrip.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * InternationalStatusActivity$$ViewBinder: the roaming button calls toHandleInternational.
 */
final class ToHandleInternationalClickListener extends DebouncingOnClickListener {
    private final InternationalStatusActivity target;

    ToHandleInternationalClickListener(InternationalStatusActivity$$ViewBinder<?> binder, InternationalStatusActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.toHandleInternational();
    }
}
