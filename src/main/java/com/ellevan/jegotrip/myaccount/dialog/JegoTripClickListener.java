package com.ellevan.jegotrip.myaccount.dialog;

import android.view.View;

import com.ellevan.jegotrip.im.activity.ChatSelectActivity;

/**
 * 分享到群组: 选一个群或聊天室, 把分享的消息发过去.
 */
class JegoTripClickListener implements View.OnClickListener {

    private final ShareDialog dialog;

    JegoTripClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        ChatSelectActivity.start(dialog.activity, dialog.msgAttachment);
    }
}
