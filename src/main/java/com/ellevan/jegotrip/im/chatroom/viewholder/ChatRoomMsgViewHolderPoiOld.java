/*
 * Shows a chat-room message carrying the older point-of-interest attachment, with title, content
 * text and a rounded thumbnail, and opens its link on tap. One static DisplayImageOptions, built
 * when the class is loaded, is shared by every instance for thumbnail loading. inflateContentView
 * fills the three view fields that bindContentView then writes.
 */
package com.ellevan.jegotrip.im.chatroom.viewholder;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.util.DeepLinkUtil;
import com.ellevan.jegotrip.view.CornorBitmapDisplayer;
import com.netease.nim.uikit.business.chatroom.viewholder.ChatRoomMsgViewHolderBase;
import com.netease.nim.uikit.business.session.extension.JegotripPoiAttachment;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ChatRoomMsgViewHolderPoiOld extends ChatRoomMsgViewHolderBase {
    private static DisplayImageOptions options;
    /**
     * Passed as each of the four radius arguments to CornorBitmapDisplayer.
     */
    private static int cornerRadius = 8;
    static {
        // Loaded bitmaps are cached in memory and on disk. They are decoded as RGB_565, which uses
        // 2 bytes per pixel and has no alpha channel.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new CornorBitmapDisplayer(cornerRadius, cornerRadius, cornerRadius,cornerRadius)).build();
    }

    private TextView titleView;
    private TextView contentView;
    private ImageView thumbnailView;

    public ChatRoomMsgViewHolderPoiOld(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        // Requires a JegotripPoiAttachment, which supplies title and content text where the newer
        // POI attachment supplies name, district and tags. A null attachment leaves the views
        // unchanged.
        JegotripPoiAttachment attachment = (JegotripPoiAttachment) message.getAttachment();
        if (attachment == null) {
            return;
        }

        titleView.setText(attachment.getTitle());
        contentView.setText(attachment.getContent());

        if (!TextUtils.isEmpty(attachment.getThumbnail())) {
            // This holder uses its own rounded-corner options instead of the shared
            // DisplayImageOptionsUtil ones. An empty thumbnail clears the previous image.
            ImageLoader.getInstance().displayImage(attachment.getThumbnail(), thumbnailView, options, null);
        } else {
            ImageLoader.getInstance().cancelDisplayTask(thumbnailView);
            thumbnailView.setImageDrawable(null);
        }
    }

    @Override
    protected void inflateContentView() {
        titleView = (TextView) view.findViewById(R.id.view_title);
        contentView = (TextView) view.findViewById(R.id.view_content);
        thumbnailView = (ImageView) view.findViewById(R.id.view_thumbnail);
    }

    @Override
    protected void onItemClick() {
        JegotripPoiAttachment attachment = (JegotripPoiAttachment) message.getAttachment();
        // A null attachment makes the tap do nothing. Otherwise its link goes to DeepLinkUtil.
        if (attachment != null) {
            DeepLinkUtil.skipToPage(context, attachment.getLink());
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_jegotrip_poi;
    }
}
