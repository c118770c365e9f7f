/*
 * Forwards the QQ choice from OtherLoginDialog to its callback.
 */
package com.ellevan.jegotrip.ui.login2.dialog;

import android.view.View;

/**
 * "QQ 登录"一行: 关闭弹窗, 把选择交给回调.
 */
class QqLoginClickListener implements View.OnClickListener {

    private final OtherLoginDialog dialog;

    QqLoginClickListener(OtherLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissed first; the callback is skipped when none is set.
        dialog.dismiss();
        if (dialog.itemClickCallback != null) {
            dialog.itemClickCallback.onClick(OtherLoginDialog.TYPE_QQ);
        }
    }
}
