/*
 * Debounced click that forwards the clicked view to onViewClicked on the target page.
 * DebouncingOnClickListener drops rapid repeat clicks before doClick. The binder argument is not
 * kept.
 */
package com.ellevan.jegotrip.ui.login2;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click bound by PhoneLoginOneKeyActivity$$ViewBinder: hands it to PhoneLoginOneKeyActivity.onViewClicked.
 */
class OneKeyLoginClickListener extends DebouncingOnClickListener {

    private final PhoneLoginOneKeyActivity target;

    OneKeyLoginClickListener(PhoneLoginOneKeyActivity$$ViewBinder<?> binder, PhoneLoginOneKeyActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onViewClicked(v);
    }
}
