/*
 * Forwards a click to onAction on the RedPackageDialog's callback; nothing happens while that
 * callback is null.
 */
package com.ellevan.jegotrip.luckmoney;

import android.view.View;

/**
 * 点红包: 拆开, 通知 RedPackageDialog 的回调
 */
class CancelClickListener implements View.OnClickListener {
    private final RedPackageDialog dialog;

    CancelClickListener(RedPackageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.callback != null) {
            dialog.callback.onAction();
        }
    }
}
