/*
 * Shows a chat-room point-of-interest message as a card with name, optional district, up to three
 * tag chips and a thumbnail, and opens the attachment's link when tapped. inflateContentView
 * resolves the four views, including a LinearLayout that bindContentView fills with TextViews
 * built in code, one per tag. bindContentView must run after inflation, and it rebuilds the tag
 * row on every call.
 */
package com.ellevan.jegotrip.im.chatroom.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.im.utils.DisplayImageOptionsUtil;
import com.ellevan.jegotrip.util.DeepLinkUtil;
import com.netease.nim.uikit.business.chatroom.viewholder.ChatRoomMsgViewHolderBase;
import com.netease.nim.uikit.business.session.extension.JegotripPoiNewAttachment;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ChatRoomMsgViewHolderPoi extends ChatRoomMsgViewHolderBase {

    private TextView titleView;
    private LinearLayout tagsView;
    private ImageView thumbnailView;
    private TextView districtView;

    public ChatRoomMsgViewHolderPoi(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        // The message must carry a JegotripPoiNewAttachment for the cast to succeed. A null
        // attachment returns before any view is touched.
        JegotripPoiNewAttachment attachment = (JegotripPoiNewAttachment) message.getAttachment();
        if (attachment == null) {
            return;
        }

        titleView.setText(attachment.getName());

        if (!TextUtils.isEmpty(attachment.getDistrict())) {
            districtView.setVisibility(View.VISIBLE);
            districtView.setText(attachment.getDistrict());
        } else {
            districtView.setVisibility(View.GONE);
        }

        // Clearing before the empty check means a message without tags shows no chips left over
        // from an earlier bind.
        tagsView.removeAllViews();
        if (!TextUtils.isEmpty(attachment.getTags())) {
            // Tags are separated by single spaces, so runs of spaces yield empty strings, which
            // are skipped below and do not count toward the limit. For "a  b c d" the pieces are
            // a, empty, b, c and d. The chips a, b and c are added, and at d the count is already
            // 3, so the loop stops.
            String[] tags = attachment.getTags().split(" ");
            if (tags != null && tags.length > 0) {
                tagsView.removeAllViews();
                int count = 0;
                for (String tag : tags) {
                    if (!TextUtils.isEmpty(tag)) {
                        // show at most three tags
                        if (count > 2) {
                            break;
                        } else {
                            count++;
                        }
                        // Each chip is a new TextView with grey 10dp text, the tag background and
                        // 4dp horizontal padding converted to pixels. Its right margin of 4 is set
                        // directly in pixels.
                        TextView textView = new TextView(context);
                        textView.setBackgroundResource(R.drawable.tag_bg);
                        textView.setText(tag);
                        textView.setTextColor(Color.parseColor("#666666"));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                        textView.setPadding(ScreenUtil.dip2px(4), 0, ScreenUtil.dip2px(4), 0);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.rightMargin = 4;
                        textView.setLayoutParams(params);
                        tagsView.addView(textView);
                    }
                }
            }
        }

        // An empty thumbnail cancels any pending load into this view and removes its image.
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
        tagsView = (LinearLayout) view.findViewById(R.id.view_tags);
        thumbnailView = (ImageView) view.findViewById(R.id.view_thumbnail);
        districtView = (TextView) view.findViewById(R.id.view_district);
    }

    @Override
    protected void onItemClick() {
        JegotripPoiNewAttachment attachment = (JegotripPoiNewAttachment) message.getAttachment();
        if (attachment != null) {
            DeepLinkUtil.skipToPage(context, attachment.getLink());
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_jegotrip_poi_new;
    }
}
