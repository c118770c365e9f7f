/*
 * Renders an event message as a full-width card with title, content, an optional rounded
 * thumbnail, a formatted time and a detail row, and opens the event link on tap. It overrides the
 * base holder's layout hooks to drop the bubble, avatar, receipt, padding and the shared time
 * label, so the card's own time view is the only time shown. inflateContentView must find the
 * views before bindContentView fills them from the message's JegotripEventAttachment.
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
import com.netease.nim.uikit.business.session.extension.JegotripEventAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MsgViewHolderJegotripEvent extends MsgViewHolderBase {

    /**
     * The same 8 is passed to all four corner arguments of the displayer below, so every corner
     * gets an equal radius.
     */
    private static int cornerRadius = 8;
    private TextView titleView;
    private TextView contentView;
    private TextView timeView;
    private ImageView thumbnailView;
    private LinearLayout detailView;
    /**
     * Built once when the class loads and shared by all instances; images are cached in memory and
     * on disk and decoded as RGB_565, which keeps 2 bytes per pixel and drops alpha.
     */
    private static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).
                    displayer(new CornorBitmapDisplayer(cornerRadius, cornerRadius, cornerRadius, cornerRadius))
            .build();

    public MsgViewHolderJegotripEvent(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        JegotripEventAttachment attachment = (JegotripEventAttachment) message.getAttachment();
        if (attachment == null)
            return;
        titleView.setText(attachment.getTitle());

        contentView.setText(attachment.getContent());

        // An empty URL hides the thumbnail with GONE, so it takes no space.
        if (!TextUtils.isEmpty(attachment.getThumbnail())) {
            thumbnailView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(attachment.getThumbnail(), thumbnailView, options, null);
        } else {
            thumbnailView.setVisibility(View.GONE);
        }

        // The card shows its own time from the message timestamp, while setTimeTextView hides the
        // base time label.
        String time = TimeUtil.getTimeShowString3(message.getTime(), true);
        timeView.setText(time);

        // The detail row is shown only when there is a link to open.
        if (!TextUtils.isEmpty(attachment.getLink())) {
            detailView.setVisibility(View.VISIBLE);
        } else {
            detailView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void inflateContentView() {
        titleView = (TextView) view.findViewById(R.id.view_title);
        contentView = (TextView) view.findViewById(R.id.view_content);
        timeView = (TextView) view.findViewById(R.id.view_time);
        thumbnailView = (ImageView) view.findViewById(R.id.view_thumbnail);
        detailView = (LinearLayout) view.findViewById(R.id.view_detail);
    }

    @Override
    protected void onItemClick() {
        JegotripEventAttachment attachment = (JegotripEventAttachment) message.getAttachment();
        if (attachment != null) {
            // With an empty link the call still happens; only a missing attachment skips it.
            DeepLinkUtil.skipToPage(context, attachment.getLink());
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

    /**
     * Both background hooks return 0, which together with isShowBubble returning false leaves the
     * card without a bubble.
     */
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
