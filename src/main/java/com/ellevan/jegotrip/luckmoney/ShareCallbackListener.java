/*
 * Passes the clicked view's text to the list dialog's onShare. The view must be a Button, or the
 * cast throws.
 */
package com.ellevan.jegotrip.luckmoney;

import android.view.View;
import android.widget.Button;

/**
 * 红包列表的分享按钮: 把按钮上的文字交给回调
 */
class ShareCallbackListener implements View.OnClickListener {
    private final RedPackageListDialog dialog;

    ShareCallbackListener(RedPackageListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.callback != null) {
            dialog.callback.onShare(((Button) v).getText().toString());
        }
    }
}
