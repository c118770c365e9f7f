/*
 * Calls close() on the list dialog's callback first, then dismisses the dialog itself, so closing
 * works even with no callback set.
 */
package com.ellevan.jegotrip.luckmoney;

import android.view.View;

/**
 * 红包列表的关闭按钮
 */
class RecommendAddressListener implements View.OnClickListener {
    private final RedPackageListDialog dialog;

    RecommendAddressListener(RedPackageListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.callback != null) {
            dialog.callback.close();
        }
        dialog.dismiss();
    }
}
