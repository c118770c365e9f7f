/*
 * Quick repeat taps on the Weibo button are collapsed by DebouncingOnClickListener before doClick
 * runs; only the dialog is kept, not the binder.
 */
package com.ellevan.jegotrip.myaccount.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click bound by ShareDialog$$ViewBinder: hands it to ShareDialog.onWeiboClick.
 */
class WeiboClickListener extends DebouncingOnClickListener {

    private final ShareDialog target;

    WeiboClickListener(ShareDialog$$ViewBinder<?> binder, ShareDialog target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onWeiboClick();
    }
}
