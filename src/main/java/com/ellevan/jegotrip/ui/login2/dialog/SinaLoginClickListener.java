/*
 * Forwards the Weibo choice (TYPE_SINA) from OtherLoginDialog to its callback.
 */
package com.ellevan.jegotrip.ui.login2.dialog;

import android.view.View;

/**
 * "微博登录"一行: 关闭弹窗, 把选择交给回调.
 */
class SinaLoginClickListener implements View.OnClickListener {

    private final OtherLoginDialog dialog;

    SinaLoginClickListener(OtherLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissed first; the callback is skipped when none is set.
        dialog.dismiss();
        if (dialog.itemClickCallback != null) {
            dialog.itemClickCallback.onClick(OtherLoginDialog.TYPE_SINA);
        }
    }
}
