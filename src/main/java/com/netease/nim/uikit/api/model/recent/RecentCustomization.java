/*
 * Builds the one-line digest for a recent contact's last message: text and tip messages show their
 * content, custom messages show a bracketed label chosen by attachment class, and other types show
 * their send tip in brackets.
 */
package com.netease.nim.uikit.api.model.recent;

import com.netease.nim.uikit.business.session.extension.JegotripArticleAttachment;
import com.netease.nim.uikit.business.session.extension.JegotripCouponAttachment;
import com.netease.nim.uikit.business.session.extension.JegotripGoodsAttachment;
import com.netease.nim.uikit.business.session.extension.JegotripMallOrderAttachment;
import com.netease.nim.uikit.business.session.extension.JegotripMessageAttachment;
import com.netease.nim.uikit.business.session.extension.JegotripOrderAttachment;
import com.netease.nim.uikit.business.session.extension.JegotripPoiAttachment;
import com.netease.nim.uikit.business.session.extension.JegotripPoiNewAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * 最近联系人列表里最后一条消息的摘要
 */
public class RecentCustomization {

    public String getDefaultDigest(RecentContact recent) {
        MsgTypeEnum type = recent.getMsgType();
        // Text and tip messages show their stored content as is.
        if (type == MsgTypeEnum.text || type == MsgTypeEnum.tip) {
            return recent.getContent();
        }
        if (type == MsgTypeEnum.custom) {
            return digestOfAttachment(recent.getAttachment());
        }
        String tip = type.getSendMessageTip();
        // A tip "X" becomes "[X]"; an empty tip falls back to the stored content.
        return tip.length() > 0 ? "[" + tip + "]" : recent.getContent();
    }

    /**
     * The instanceof tests run in order and the first match wins, so a class passing two tests
     * gets the earlier label.
     */
    private static String digestOfAttachment(MsgAttachment attachment) {
        if (attachment instanceof JegotripPoiNewAttachment) {
            return "[地点] " + ((JegotripPoiNewAttachment) attachment).getName();
        } else if (attachment instanceof JegotripPoiAttachment) {
            return "[地点]";
        } else if (attachment instanceof JegotripGoodsAttachment) {
            return "[商品] " + ((JegotripGoodsAttachment) attachment).getName();
        } else if (attachment instanceof JegotripArticleAttachment) {
            return "[文章] " + ((JegotripArticleAttachment) attachment).getName();
        } else if (attachment instanceof JegotripCouponAttachment) {
            return "[优惠券] " + ((JegotripCouponAttachment) attachment).getName();
        } else if (attachment instanceof JegotripOrderAttachment) {
            // The label text is JegotripOrderAttachment.CONTACT_NICKNAME, followed by the order
            // title.
            return "[" + JegotripOrderAttachment.CONTACT_NICKNAME + "] "
                    + ((JegotripOrderAttachment) attachment).getOrderTitle();
        } else if (attachment instanceof JegotripMallOrderAttachment || attachment instanceof JegotripMessageAttachment) {
            return "[消息]";
        }
        // Any other attachment, including null, gets the generic label.
        return "[自定义消息]";
    }
}
