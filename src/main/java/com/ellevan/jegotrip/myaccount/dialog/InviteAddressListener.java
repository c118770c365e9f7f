/*
 * Sets the dialog's shared media field to SMS before the two calls that follow, so it is already
 * in place when they run; the report comes before the send.
 */
package com.ellevan.jegotrip.myaccount.dialog;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 邀请分享的"通讯录": 记下这次分享 (登录时报给服务端), 用短信把邀请链接发给联系人.
 */
class InviteAddressListener implements View.OnClickListener {

    private final ShareDialog dialog;

    InviteAddressListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.media = SHARE_MEDIA.SMS;
        dialog.reportShareIfLogin();
        dialog.shareInviteLink();
    }
}
