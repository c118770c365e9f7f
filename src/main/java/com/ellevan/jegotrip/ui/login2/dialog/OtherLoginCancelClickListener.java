/*
 * Closes OtherLoginDialog without telling its callback anything.
 */
package com.ellevan.jegotrip.ui.login2.dialog;

import android.view.View;

/**
 * "取消": 只关闭弹窗.
 */
class OtherLoginCancelClickListener implements View.OnClickListener {

    private final OtherLoginDialog dialog;

    OtherLoginCancelClickListener(OtherLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // No callback is invoked, so the caller sees no choice.
        dialog.dismiss();
    }
}
