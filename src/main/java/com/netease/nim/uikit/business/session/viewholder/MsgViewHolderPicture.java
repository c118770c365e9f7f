/*
 * Shows an image message as a thumbnail and opens the full picture on tap. Both paths prefer the
 * local file over the remote URL, so a picture the user sent from this device loads without a
 * download.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ellevan.jegotrip.R;
import com.netease.nim.uikit.common.ui.pictureview.PictureViewActivity;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;

import java.io.File;

/**
 * 图片消息: 显示缩略图, 点开看大图
 */
public class MsgViewHolderPicture extends MsgViewHolderBase {

    private ImageView thumbnail;

    public MsgViewHolderPicture(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_picture;
    }

    @Override
    protected void inflateContentView() {
        thumbnail = (ImageView) findViewById(R.id.message_item_thumb_thumbnail);
    }

    @Override
    protected void bindContentView() {
        ImageAttachment attachment = (ImageAttachment) message.getAttachment();
        // If both path and URL are empty, no image is loaded and the view keeps whatever it showed
        // before.
        if (!TextUtils.isEmpty(attachment.getPath())) {
            Glide.with(context).load(new File(attachment.getPath())).into(thumbnail);
        } else if (!TextUtils.isEmpty(attachment.getUrl())) {
            Glide.with(context).load(attachment.getUrl()).into(thumbnail);
        }
    }

    @Override
    protected void onItemClick() {
        ImageAttachment attachment = (ImageAttachment) message.getAttachment();
        // A local path is turned into a file: URI string so the viewer gets a URL in either case,
        // e.g. path /sdcard/a.jpg becomes file:/sdcard/a.jpg.
        String url = !TextUtils.isEmpty(attachment.getPath()) ? new File(attachment.getPath()).toURI().toString()
                : attachment.getUrl();
        // If neither a path nor a URL is set, the tap opens nothing.
        if (!TextUtils.isEmpty(url)) {
            PictureViewActivity.start(context, url);
        }
    }
}
