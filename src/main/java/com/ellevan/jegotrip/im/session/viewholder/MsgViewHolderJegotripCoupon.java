/*
 * Renders a chat message that carries a JegotripCouponAttachment as a card with name, description
 * and thumbnail, and opens the coupon's link on tap. inflateContentView finds the views once,
 * bindContentView fills them from the current message, and onItemClick hands the link to
 * DeepLinkUtil. Binding reads the view fields, so inflateContentView must run before it.
 */
package com.ellevan.jegotrip.im.session.viewholder;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.im.utils.DisplayImageOptionsUtil;
import com.ellevan.jegotrip.util.DeepLinkUtil;
import com.netease.nim.uikit.business.session.extension.JegotripCouponAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

public class MsgViewHolderJegotripCoupon extends MsgViewHolderBase {

    private TextView titleView;
    private TextView descView;
    private ImageView thumbnailView;

    public MsgViewHolderJegotripCoupon(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        // The cast throws ClassCastException if the message holds another attachment type.
        JegotripCouponAttachment attachment = (JegotripCouponAttachment) message.getAttachment();
        // With no attachment the views keep what a previously bound message left in them.
        if (attachment == null)
            return;
        titleView.setText(attachment.getName());
        descView.setText(attachment.getDesc());

        // With an empty thumbnail URL the image view is cleared of any previous image.
        if (!TextUtils.isEmpty(attachment.getThumbnail())) {
            ImageLoader.getInstance().displayImage(attachment.getThumbnail(), thumbnailView, DisplayImageOptionsUtil.options, null);
        } else {
            // Cancelling stops a pending load from an earlier message from overwriting the cleared
            // view.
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
        JegotripCouponAttachment attachment = (JegotripCouponAttachment) message.getAttachment();
        if (attachment != null) {
            // A missing attachment makes the tap do nothing.
            DeepLinkUtil.skipToPage(context, attachment.getLink());
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_jegotrip_coupon;
    }

}
