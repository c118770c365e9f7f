/*
 * Renders a notification message as a full-width card with title, content, optional rounded
 * thumbnail, formatted time, a detail row and an optional extra label, and opens the notification
 * URL on tap. It reuses the event message layout and looks up one more view there for the extra
 * label. The layout hooks drop bubble, avatar, receipt, padding and the base time label, so only
 * the card's own time shows. Views must be found by inflateContentView before bindContentView
 * reads the JegotripNotificationAttachment.
 */
package com.ellevan.jegotrip.im.session.viewholder;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.util.DeepLinkUtil;
import com.ellevan.jegotrip.view.CornorBitmapDisplayer;
import com.netease.nim.uikit.business.session.extension.JegotripNotificationAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MsgViewHolderJegotripNotification extends MsgViewHolderBase {

    /**
     * Passed as all four corner radii, so every corner of the thumbnail is rounded the same.
     */
    private static int cornerRadius = 8;
    private TextView titleView;
    private TextView contentView;
    private TextView timeView;
    private TextView extraView;
    private ImageView thumbnailView;
    private LinearLayout detailView;
    /**
     * Created once for the class and shared by every instance; images are cached in memory and on
     * disk and decoded as RGB_565, which stores 2 bytes per pixel with no alpha.
     */
    private static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).
                    displayer(new CornorBitmapDisplayer(cornerRadius, cornerRadius, cornerRadius, cornerRadius))
            .build();

    public MsgViewHolderJegotripNotification(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        JegotripNotificationAttachment attachment = (JegotripNotificationAttachment) message.getAttachment();
        // Binding stops and the views keep what a previously bound message left.
        if (attachment == null)
            return;
        titleView.setText(attachment.getTitle());
        contentView.setText(attachment.getContent());
        // With an empty URL the thumbnail is set to GONE and takes no space.
        if (!TextUtils.isEmpty(attachment.getThumbnail())) {
            thumbnailView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(attachment.getThumbnail(), thumbnailView, options, null);
        } else {
            thumbnailView.setVisibility(View.GONE);
        }
        // The base time label is hidden in setTimeTextView, so this is the only time shown.
        String time = TimeUtil.getTimeShowString3(message.getTime(), true);
        timeView.setText(time);
        // The detail row shows only when there is a URL to open.
        if (!TextUtils.isEmpty(attachment.getUrl())) {
            detailView.setVisibility(View.VISIBLE);
        } else {
            detailView.setVisibility(View.GONE);
        }
        // The extra label shows the correction type text as it is and is hidden when it is empty.
        if (!TextUtils.isEmpty(attachment.getCorrectionType())) {
            extraView.setVisibility(View.VISIBLE);
            extraView.setText(attachment.getCorrectionType());
        } else {
            extraView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void inflateContentView() {
        titleView = (TextView) view.findViewById(R.id.view_title);
        contentView = (TextView) view.findViewById(R.id.view_content);
        timeView = (TextView) view.findViewById(R.id.view_time);
        thumbnailView = (ImageView) view.findViewById(R.id.view_thumbnail);
        detailView = (LinearLayout) view.findViewById(R.id.view_detail);
        extraView = (TextView) view.findViewById(R.id.view_extra);
    }

    @Override
    protected void onItemClick() {
        JegotripNotificationAttachment attachment = (JegotripNotificationAttachment) message.getAttachment();
        if (attachment != null) {
            // An empty URL still reaches DeepLinkUtil; only a missing attachment skips the call.
            DeepLinkUtil.skipToPage(context, attachment.getUrl());
        }
    }

    @Override
    protected void setTimeTextView() {
        timeTextView.setVisibility(View.GONE);
    }

    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }

    @Override
    protected boolean isShowBubble() {
        return false;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int getContentResId() {
        // The event layout is shared, so it must contain view_extra for inflateContentView to find
        // it.
        return R.layout.nim_message_item_jegotrip_event;
    }

    /**
     * Both width hooks return MATCH_PARENT so the card spans the row.
     */
    @Override
    protected int setItemBodyLayoutWidth() {
        return LinearLayout.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int setItemContainerLayoutWidth() {
        return LinearLayout.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }

    @Override
    protected int containerPadding() {
        return 0;
    }
}
