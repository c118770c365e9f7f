/*
 * Shows a chat-room message carrying a goods attachment as a card with name, discount price,
 * crossed-out original price and thumbnail, and follows the attachment's link on tap.
 * inflateContentView binds the four view fields from the goods layout. bindContentView depends on
 * those fields and fills them from the attachment held by the inherited message.
 */
package com.ellevan.jegotrip.im.chatroom.viewholder;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.im.utils.DisplayImageOptionsUtil;
import com.ellevan.jegotrip.util.DeepLinkUtil;
import com.netease.nim.uikit.business.chatroom.viewholder.ChatRoomMsgViewHolderBase;
import com.netease.nim.uikit.business.session.extension.JegotripGoodsAttachment;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ChatRoomMsgViewHolderGoods  extends ChatRoomMsgViewHolderBase {

    private TextView titleView;
    private TextView disCountPriceView;
    private TextView priceView;
    private ImageView thumbnailView;

    public ChatRoomMsgViewHolderGoods(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        // Requires a JegotripGoodsAttachment, since any other type fails the cast. A null
        // attachment leaves the previous contents on screen.
        JegotripGoodsAttachment attachment = (JegotripGoodsAttachment) message.getAttachment();
        if (attachment == null) {
            return;
        }

        titleView.setText(attachment.getName());
        // Each price view gets its visibility set in both branches. A view hidden for an earlier
        // message that lacked that price is therefore shown again when the next message has it.
        if (!TextUtils.isEmpty(attachment.getDiscountPrice())) {
            disCountPriceView.setText(attachment.getDiscountPrice());
            disCountPriceView.setVisibility(View.VISIBLE);
        } else {
            disCountPriceView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(attachment.getPrice())) {
            priceView.setVisibility(View.VISIBLE);
            priceView.setText(attachment.getPrice());
            // Strike-through is added to the flags already on this paint. The flag is never
            // reset, because an empty price only hides the view.
            priceView.getPaint().setFlags(priceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            priceView.setVisibility(View.GONE);
        }
        // An empty thumbnail clears the previous image.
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
        disCountPriceView = (TextView) view.findViewById(R.id.view_discount_price);
        // These ids must exist in the goods layout. A missing one leaves a null field that
        // bindContentView would dereference.
        priceView = (TextView) view.findViewById(R.id.view_price);
        thumbnailView = (ImageView) view.findViewById(R.id.view_thumbnail);
    }

    @Override
    protected void onItemClick() {
        JegotripGoodsAttachment attachment = (JegotripGoodsAttachment) message.getAttachment();
        // A null attachment ignores the tap. Otherwise the stored link is handed to DeepLinkUtil
        // with the inherited context.
        if (attachment != null) {
            DeepLinkUtil.skipToPage(context, attachment.getLink());
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_jegotrip_goods;
    }
}
