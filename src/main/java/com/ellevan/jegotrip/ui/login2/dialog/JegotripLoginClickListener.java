/*
 * Forwards the app-account choice from OtherLoginDialog to its callback.
 */
package com.ellevan.jegotrip.ui.login2.dialog;

import android.view.View;

/**
 * "本应用账号登录"一行: 关闭弹窗, 把选择交给回调.
 */
class JegotripLoginClickListener implements View.OnClickListener {

    private final OtherLoginDialog dialog;

    JegotripLoginClickListener(OtherLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the callback runs, and even when no callback is set.
        dialog.dismiss();
        if (dialog.itemClickCallback != null) {
            dialog.itemClickCallback.onClick(OtherLoginDialog.TYPE_JEGOTRIP);
        }
    }
}
