package com.ellevan.jegotrip.ui;

import com.ellevan.jegotrip.myaccount.dialog.ShareDialog;
import com.ellevan.jegotrip2.base.util.common.ShareUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;

/**
 * NewWebViewActivity's JS bridge: shares the picture a page handed over, as the file made from
 * its "data:" form when that is ready, else as given (an address).
 */
final class SharePictureCallback implements ShareDialog.ItemClickCall {
    private final NewWebViewActivity.AndroidtoJs bridge;
    private final String picture;
    private final ShareDialog dialog;

    SharePictureCallback(NewWebViewActivity.AndroidtoJs bridge, String picture, ShareDialog dialog) {
        this.bridge = bridge;
        this.picture = picture;
        this.dialog = dialog;
    }

    @Override
    public void onClick(SHARE_MEDIA shareMedia) {
        File file = picture.startsWith("data") ? PictureSaveTask.fileFor(picture) : null;
        if (file != null) {
            ShareUtils.shareImage(bridge.getActivity(), shareMedia, file);
        } else {
            ShareUtils.shareImage(bridge.getActivity(), shareMedia, picture);
        }
        dialog.dismiss();
    }
}
