/*
 * Opens a ShareDialog for PaySuccessActivity and, once the user picks a platform, reports the
 * share through notifyPopReaPkg before handing a link or picture to ShareUtils. A new dialog is
 * built on every click, and the item callback closes it.
 */
package com.ellevan.jegotrip.ui;

import android.view.View;
import android.webkit.URLUtil;

import com.ellevan.jegotrip.entity.UrlShareBean;
import com.ellevan.jegotrip.myaccount.dialog.ShareDialog;
import com.ellevan.jegotrip2.base.util.common.ShareUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * PaySuccessActivity: the share button opens the share dialog; sharing a link ("0") or a picture
 * ("1") also tells the server, which may pop a red packet.
 */
final class ShareButtonClickListener implements View.OnClickListener {
    private final PaySuccessActivity activity;
    private final UrlShareBean shareInfo;

    ShareButtonClickListener(PaySuccessActivity activity, UrlShareBean shareInfo) {
        this.activity = activity;
        this.shareInfo = shareInfo;
    }

    @Override
    public void onClick(View v) {
        final ShareDialog dialog = new ShareDialog(activity, "10", shareInfo);
        if ("1".equals(shareInfo.getShareType())) {
            // For a picture share ("1") the dialog's shareUrl is replaced by the image address.
            dialog.shareUrl = shareInfo.getShareImg();
        }
        dialog.setItemClickCall(new ShareDialog.ItemClickCall() {
            @Override
            public void onClick(SHARE_MEDIA shareMedia) {
                // The server is told before sharing, for every share type, including types other
                // than "0" and "1", which then share nothing.
                activity.notifyPopReaPkg(shareInfo);
                if ("0".equals(shareInfo.getShareType())) {
                    String url = shareInfo.getShareUrl();
                    if (!URLUtil.isValidUrl(url)) {
                        url = "http://" + shareInfo.getShareUrl();
                    }
                    ShareUtils.shareWeblink(activity, shareMedia, url, shareInfo.getShareTitle(),
                            shareInfo.getShareText(), shareInfo.getShareImg());
                } else if ("1".equals(shareInfo.getShareType())) {
                    ShareUtils.shareImage(activity, shareMedia, shareInfo.getShareImg());
                }
                // The dialog closes after the share is handed off, whatever the type.
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
