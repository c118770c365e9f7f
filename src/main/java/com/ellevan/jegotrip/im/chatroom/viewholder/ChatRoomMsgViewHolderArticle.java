/*
 * Shows an article attachment in a chat room message as a title, an author and an optional
 * thumbnail, and opens the article link through DeepLinkUtil when tapped. inflateContentView looks
 * up the three views, and bindContentView fills them from the message attachment on each bind.
 */
package com.ellevan.jegotrip.im.chatroom.viewholder;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.im.utils.DisplayImageOptionsUtil;
import com.ellevan.jegotrip.util.DeepLinkUtil;
import com.netease.nim.uikit.business.chatroom.viewholder.ChatRoomMsgViewHolderBase;
import com.netease.nim.uikit.business.session.extension.JegotripArticleAttachment;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ChatRoomMsgViewHolderArticle extends ChatRoomMsgViewHolderBase {

    private TextView titleView;
    private TextView autorView;
    private ImageView thumbnailView;

    public ChatRoomMsgViewHolderArticle(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        // The attachment is cast to JegotripArticleAttachment; when it is null, the views keep
        // whatever they showed for the previous bind.
        JegotripArticleAttachment articleAttachment = (JegotripArticleAttachment) message.getAttachment();
        if (articleAttachment == null) {
            return;
        }
        titleView.setText(articleAttachment.getName());
        autorView.setText(articleAttachment.getAuthor());
        // The thumbnail is requested only when the attachment has one. Otherwise the image view is
        // cleared.
        if (!TextUtils.isEmpty(articleAttachment.getThumbnail())) {
            ImageLoader.getInstance().displayImage(articleAttachment.getThumbnail(), thumbnailView, DisplayImageOptionsUtil.options, null);
        } else {
            // Cancelling first means a load started for an earlier bind of this view cannot set
            // its image afterwards.
            ImageLoader.getInstance().cancelDisplayTask(thumbnailView);
            thumbnailView.setImageDrawable(null);
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_jegotrip_article;
    }

    @Override
    protected void inflateContentView() {
        titleView = (TextView) view.findViewById(R.id.view_title);
        autorView = (TextView) view.findViewById(R.id.view_autor);
        thumbnailView = (ImageView) view.findViewById(R.id.view_thumbnail);
    }

    @Override
    protected void onItemClick() {
        // A tap does nothing when the message has no attachment.
        JegotripArticleAttachment articleAttachment = (JegotripArticleAttachment) message.getAttachment();
        if (articleAttachment != null) {
            DeepLinkUtil.skipToPage(context, articleAttachment.getLink());
        }
    }
}
