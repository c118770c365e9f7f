/*
 * Opens a ShareDialog from NewWebViewActivity's title bar and, once the user picks a platform,
 * reports the share through notifyPopReaPkg before handing a link or picture to ShareUtils. A new
 * dialog is built on every click, and the item callback closes it.
 */
package com.ellevan.jegotrip.ui;

import android.view.View;
import android.webkit.URLUtil;

import com.ellevan.jegotrip.entity.UrlShareBean;
import com.ellevan.jegotrip.myaccount.dialog.ShareDialog;
import com.ellevan.jegotrip2.base.util.common.ShareUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * NewWebViewActivity: the title bar's share button shares the page's offer (link "0" or picture
 * "1") and tells the server, which may pop a red packet.
 */
final class ShareItemClickListener implements View.OnClickListener {
    private final NewWebViewActivity activity;
    private final UrlShareBean bean;

    ShareItemClickListener(NewWebViewActivity activity, UrlShareBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // The share tips view can be null, hence the check; it is hidden as soon as sharing is
        // opened.
        if (activity.shareTipsView != null) {
            activity.shareTipsView.setVisibility(View.GONE);
        }
        final ShareDialog dialog = new ShareDialog(activity, "10", bean);
        if ("1".equals(bean.getShareType())) {
            // For a picture share ("1") the dialog's shareUrl is replaced by the image address.
            dialog.shareUrl = bean.getShareImg();
        }
        dialog.setItemClickCall(new ShareDialog.ItemClickCall() {
            @Override
            public void onClick(SHARE_MEDIA shareMedia) {
                // The server is told before sharing, for every share type, including types other
                // than "0" and "1", which then share nothing.
                activity.notifyPopReaPkg(bean);
                if ("0".equals(bean.getShareType())) {
                    String url = bean.getShareUrl();
                    if (!URLUtil.isValidUrl(url)) {
                        url = "http://" + bean.getShareUrl();
                    }
                    ShareUtils.shareWeblink(activity, shareMedia, url, bean.getShareTitle(),
                            bean.getShareText(), bean.getShareImg());
                } else if ("1".equals(bean.getShareType())) {
                    ShareUtils.shareImage(activity, shareMedia, bean.getShareImg());
                }
                // The dialog closes after the share is handed off, whatever the type.
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
