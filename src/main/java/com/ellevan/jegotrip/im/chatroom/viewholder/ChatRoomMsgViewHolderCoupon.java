/*
 * Shows a chat-room message whose attachment is a coupon as a card with name, description and
 * thumbnail, and opens the coupon's link when tapped. inflateContentView looks up the three view
 * fields in the layout named by getContentResId. bindContentView then writes the attachment into
 * those fields, so inflation must come first. The message, view and context used here are
 * inherited from the base holder.
 */
package com.ellevan.jegotrip.im.chatroom.viewholder;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.im.utils.DisplayImageOptionsUtil;
import com.ellevan.jegotrip.util.DeepLinkUtil;
import com.netease.nim.uikit.business.chatroom.viewholder.ChatRoomMsgViewHolderBase;
import com.netease.nim.uikit.business.session.extension.JegotripCouponAttachment;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 聊天室优惠券消息类
 *
 */
public class ChatRoomMsgViewHolderCoupon extends ChatRoomMsgViewHolderBase {

    private TextView titleView;
    private TextView descView;
    private ImageView thumbnailView;

    public ChatRoomMsgViewHolderCoupon(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        // The cast requires the message to carry a JegotripCouponAttachment, and any other
        // attachment type throws ClassCastException. A null attachment leaves the views untouched.
        JegotripCouponAttachment attachment = (JegotripCouponAttachment) message.getAttachment();
        if (attachment == null) {
            return;
        }

        titleView.setText(attachment.getName());
        descView.setText(attachment.getDesc());
        // An empty thumbnail skips loading, and the image view is cleared of any previous image.
        if (!TextUtils.isEmpty(attachment.getThumbnail())) {
            ImageLoader.getInstance().displayImage(attachment.getThumbnail(), thumbnailView, DisplayImageOptionsUtil.options, null);
        } else {
            ImageLoader.getInstance().cancelDisplayTask(thumbnailView);
            thumbnailView.setImageDrawable(null);
        }
    }

    @Override
    protected void inflateContentView() {
        titleView = (TextView) view.findViewById(R.id.view_title);
        descView = (TextView) view.findViewById(R.id.view_desc);
        thumbnailView = (ImageView) view.findViewById(R.id.view_thumbnail);
    }

    @Override
    protected void onItemClick() {
        // The attachment is read again from the message rather than cached, so the link always
        // matches the current message. A null attachment makes the tap do nothing.
        JegotripCouponAttachment attachment = (JegotripCouponAttachment) message.getAttachment();
        if (attachment != null) {
            DeepLinkUtil.skipToPage(context, attachment.getLink());
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_jegotrip_coupon;
    }
}
