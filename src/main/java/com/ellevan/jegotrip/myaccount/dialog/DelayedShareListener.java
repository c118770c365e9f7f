/*
 * Runnable that shares the web link on the dialog's chosen media and then closes the dialog; with
 * no urlShareBean nothing is shared, but the dialog still closes.
 */
package com.ellevan.jegotrip.myaccount.dialog;

import com.ellevan.jegotrip2.base.util.common.ShareUtils;

/**
 * 有奖分享: 报过分享后再分享这个链接 (标题、描述、缩略图随链接).
 */
class DelayedShareListener implements Runnable {

    private final ShareDialog dialog;

    DelayedShareListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (dialog.urlShareBean != null) {
            ShareUtils.shareWeblink(dialog.activity, dialog.media, dialog.urlShareBean.getShareUrl(),
                    dialog.urlShareBean.getShareTitle(), dialog.urlShareBean.getShareText(), dialog.urlShareBean.getShareImg());
        }
        dialog.dismiss();
    }
}
