package com.ellevan.jegotrip.im.chatroom.viewholder;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.netease.nim.uikit.business.chatroom.viewholder.ChatRoomMsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;

import java.io.File;

/**
 * 聊天室的视频消息: 显示时长, 点击用系统播放器播放
 */
public class ChatRoomMsgViewHolderVideo extends ChatRoomMsgViewHolderBase {

    private TextView durationView;

    public ChatRoomMsgViewHolderVideo(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_video;
    }

    @Override
    protected void inflateContentView() {
        durationView = (TextView) findViewById(R.id.message_item_video_duration);
    }

    @Override
    protected void bindContentView() {
        VideoAttachment attachment = (VideoAttachment) message.getAttachment();
        // The attachment duration goes through TimeUtil's milliseconds-to-seconds helper, and a
        // double-quote sign is appended as the seconds mark.
        durationView.setText(TimeUtil.getSecondsByMilliseconds(attachment.getDuration()) + "\"");
    }

    @Override
    protected void onItemClick() {
        VideoAttachment attachment = (VideoAttachment) message.getAttachment();
        // A non-empty local path wins and is played as a file Uri; otherwise the attachment's
        // remote URL is parsed instead.
        Uri uri = !TextUtils.isEmpty(attachment.getPath()) ? Uri.fromFile(new File(attachment.getPath()))
                : Uri.parse(attachment.getUrl());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "video/*");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // 没有播放器
        }
    }
}
