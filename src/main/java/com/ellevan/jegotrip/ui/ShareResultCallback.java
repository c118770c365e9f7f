package com.ellevan.jegotrip.ui;

import com.ellevan.jegotrip.myaccount.dialog.ShareDialog;
import com.ellevan.jegotrip2.base.util.common.ShareUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

/** A platform chosen in the picture viewer's share dialog: the downloaded picture is shared there. */
class ShareResultCallback implements ShareDialog.ItemClickCall {
    private final WatchPictureActivity activity;
    private final ShareDialog dialog;

    ShareResultCallback(WatchPictureActivity activity, ShareDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(SHARE_MEDIA media) {
        dialog.dismiss();
        if (activity.file != null) {
            ShareUtils.shareImage(activity, media, activity.file);
        }
    }
}
