/*
 * Opens the dialog's shareUrl with an ACTION_VIEW intent; the dialog is dismissed first in every
 * case.
 */
package com.ellevan.jegotrip.myaccount.dialog;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

/**
 * 链接分享的"在浏览器打开": 用系统浏览器打开分享的链接.
 */
class HeadLongClickListener implements View.OnClickListener {

    private final ShareDialog dialog;

    HeadLongClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // A null or empty URL is skipped, so the click then only closes the dialog.
        if (!TextUtils.isEmpty(dialog.shareUrl)) {
            dialog.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(dialog.shareUrl)));
        }
    }
}
