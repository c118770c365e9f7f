/*
 * Extends butterknife's DebouncingOnClickListener, so taps in quick succession do not all reach
 * doClick; the binder argument is not kept.
 */
package com.ellevan.jegotrip.myaccount.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click bound by ShareDialog$$ViewBinder: hands it to ShareDialog.onCancelClick.
 */
class CancelClickListener extends DebouncingOnClickListener {

    private final ShareDialog target;

    CancelClickListener(ShareDialog$$ViewBinder<?> binder, ShareDialog target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onCancelClick();
    }
}
