/*
 * Confirms OneKeyLoginDialog and reports the dialog's mode to its listener.
 */
package com.ellevan.jegotrip.ui.login2.dialog;

import android.view.View;

/**
 * 一键登录 / 绑定 / 注册按钮: 关闭弹窗, 回调收到弹窗的模式.
 */
class OneKeyLoginClickListener implements View.OnClickListener {

    private final OneKeyLoginDialog dialog;

    OneKeyLoginClickListener(OneKeyLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.itemClickListener != null) {
            // loginType is read at click time, so the listener gets whatever mode the dialog holds
            // then.
            dialog.itemClickListener.onClick(dialog.loginType);
        }
    }
}
