/*
 * Forwards a bound view's click to NewWebViewActivity.onViewClicked; the DebouncingOnClickListener
 * base drops further clicks until its posted re-enable runs, so a quick double tap acts once.
 */
package com.ellevan.jegotrip.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * NewWebViewActivity$$ViewBinder: "关闭" calls onViewClicked.
 */
final class ProgressClickListener extends DebouncingOnClickListener {
    private final NewWebViewActivity target;

    ProgressClickListener(NewWebViewActivity$$ViewBinder<?> binder, NewWebViewActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onViewClicked();
    }
}
