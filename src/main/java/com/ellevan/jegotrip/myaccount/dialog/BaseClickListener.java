/*
 * Copy-link action of the share dialog: writes the dialog's shareUrl to the system clipboard as
 * plain text labelled "link", shows a confirmation toast and closes the dialog.
 */
package com.ellevan.jegotrip.myaccount.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.ellevan.jegotrip.util.ToastUtil;

/**
 * 链接分享的"复制链接": 分享的链接放进剪贴板.
 */
class BaseClickListener implements View.OnClickListener {

    private final ShareDialog dialog;

    BaseClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) dialog.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // A null shareUrl becomes an empty clip, so the toast still appears even when nothing
        // useful was copied.
        clipboard.setPrimaryClip(ClipData.newPlainText("link", dialog.shareUrl == null ? "" : dialog.shareUrl));
        ToastUtil.showToast(dialog.activity, "已复制");
        dialog.dismiss();
    }
}
