/*
 * Dismisses the RedPackageDialog on click without telling its callback, unlike the open click.
 */
package com.ellevan.jegotrip.luckmoney;

import android.view.View;

/**
 * 未拆红包的关闭按钮
 */
class PengyouClickListener implements View.OnClickListener {
    private final RedPackageDialog dialog;

    PengyouClickListener(RedPackageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
