/*
 * Closes the dialog, then opens ChatSelectActivity with an attachment to send: the dialog's
 * msgAttachment if one is set, otherwise one built from urlShareBean.
 */
package com.ellevan.jegotrip.myaccount.dialog;

import android.view.View;

import com.ellevan.jegotrip.entity.UrlShareBean;
import com.ellevan.jegotrip.im.activity.ChatSelectActivity;
import com.netease.nim.uikit.business.session.extension.JegotripArticleAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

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
        MsgAttachment attachment = dialog.msgAttachment;
        UrlShareBean bean = dialog.urlShareBean;
        // A prepared attachment wins over the web bean; when both are null,
        // ChatSelectActivity.start is still called, with null.
        if (attachment == null && bean != null) {
            // 网页分享: 以文章卡片发出
            attachment = new JegotripArticleAttachment(bean.getShareTitle(), bean.getShareText(),
                    bean.getShareImg(), bean.getShareUrl());
        }
        ChatSelectActivity.start(dialog.activity, attachment);
    }
}
