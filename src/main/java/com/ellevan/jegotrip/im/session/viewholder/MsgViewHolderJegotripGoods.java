/*
 * Renders a goods message as a card with name, optional discount price, optional struck-through
 * original price and thumbnail, and opens the goods link on tap. inflateContentView finds the four
 * views, bindContentView fills and shows or hides them from the message's JegotripGoodsAttachment,
 * and onItemClick passes the link to DeepLinkUtil. The view fields must be set before binding.
 */
package com.ellevan.jegotrip.im.session.viewholder;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.im.utils.DisplayImageOptionsUtil;
import com.ellevan.jegotrip.util.DeepLinkUtil;
import com.netease.nim.uikit.business.session.extension.JegotripGoodsAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

public class MsgViewHolderJegotripGoods extends MsgViewHolderBase {

    private TextView titleView;
    private TextView disCountPriceView;
    private TextView priceView;
    private ImageView thumbnailView;

    public MsgViewHolderJegotripGoods(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        // A message with another attachment type makes this cast throw ClassCastException.
        JegotripGoodsAttachment attachment = (JegotripGoodsAttachment) message.getAttachment();
        if (attachment == null)
            return;
        titleView.setText(attachment.getName());
        // The discount and the original price are checked apart, so either, both or neither can
        // show.
        if (!TextUtils.isEmpty(attachment.getDiscountPrice())) {
            // Visibility is set on every bind because a recycled holder may have hidden the view
            // for an earlier message.
            disCountPriceView.setText(attachment.getDiscountPrice());
            disCountPriceView.setVisibility(View.VISIBLE);
        } else {
            disCountPriceView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(attachment.getPrice())) {
            priceView.setVisibility(View.VISIBLE);
            priceView.setText(attachment.getPrice());
            // setFlags adds strike-through to the paint's flags, which marks this price as
            // the original one beside the discount.
            priceView.getPaint().setFlags(priceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // Hiding leaves the strike-through flag on the paint; it only matters again when the
            // view is shown, and then it is set anyway.
            priceView.setVisibility(View.GONE);
        }


        // With an empty thumbnail URL the image view is cleared.
        if (!TextUtils.isEmpty(attachment.getThumbnail())) {
            ImageLoader.getInstance().displayImage(attachment.getThumbnail(), thumbnailView, DisplayImageOptionsUtil.options, null);
        } else {
            // Cancelling first keeps a pending load from an earlier message from filling the
            // cleared view.
            ImageLoader.getInstance().cancelDisplayTask(thumbnailView);
            thumbnailView.setImageDrawable(null);
        }
    }

    @Override
    protected void inflateContentView() {
        titleView = (TextView) view.findViewById(R.id.view_title);
        priceView = (TextView) view.findViewById(R.id.view_price);
        disCountPriceView = (TextView) view.findViewById(R.id.view_discount_price);
        thumbnailView = (ImageView) view.findViewById(R.id.view_thumbnail);
    }

    @Override
    protected void onItemClick() {
        JegotripGoodsAttachment attachment = (JegotripGoodsAttachment) message.getAttachment();
        if (attachment != null) {
            // A missing attachment makes the tap do nothing.
            DeepLinkUtil.skipToPage(context, attachment.getLink());
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_jegotrip_goods;
    }

}
