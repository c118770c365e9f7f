/*
 * Cancels OneKeyLoginDialog and reports TYPE_CANCEL to its listener.
 */
package com.ellevan.jegotrip.ui.login2.dialog;

import android.view.View;

/**
 * "取消": 关闭弹窗, 回调收到 -1 (不用本机号码).
 */
class OneKeyCancelClickListener implements View.OnClickListener {

    /**
     * Listeners that test for a specific mode treat this value as "not that mode".
     */
    static final int TYPE_CANCEL = -1;

    private final OneKeyLoginDialog dialog;

    OneKeyCancelClickListener(OneKeyLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // A missing listener leaves only the dismissal.
        if (dialog.itemClickListener != null) {
            dialog.itemClickListener.onClick(TYPE_CANCEL);
        }
    }
}
