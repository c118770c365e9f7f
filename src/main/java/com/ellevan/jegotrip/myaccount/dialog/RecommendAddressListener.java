/*
 * Sets the dialog's media to SMS before calling shareRecommendLink; unlike the invite variant, no
 * share report is made.
 */
package com.ellevan.jegotrip.myaccount.dialog;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 推荐分享的"通讯录": 用短信把推荐链接发给联系人.
 */
class RecommendAddressListener implements View.OnClickListener {

    private final ShareDialog dialog;

    RecommendAddressListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.media = SHARE_MEDIA.SMS;
        dialog.shareRecommendLink();
    }
}
