/*
 * Input panel action that records or picks a video and sends it as a video message. A click logs a
 * statistics event for one-to-one or team sessions, checks record permission, and opens a source
 * chooser through a VideoMessageHelper built on first use. onActivityResult hands request codes 1
 * and 2 to the helper, which reports the chosen file to onVideoPicked. That callback reads the
 * duration and size with MediaPlayer and sends a chat room or regular video message.
 */
package com.netease.nim.uikit.business.session.actions;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.BaseMessageActivity;
import com.netease.nim.uikit.business.session.helper.VideoMessageHelper;
import com.netease.nim.uikit.jegotrip.AliDataStatisticsType;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public class TakeVideoAction extends BaseAction {

    /**
     * Created lazily by videoHelper; read it through that method rather than directly.
     */
    protected VideoMessageHelper videoMessageHelper; // 拍摄、视频选择、发送

    public TakeVideoAction() {
        super(R.drawable.icon_more_video, R.string.input_panel_take_video);
    }

    /**
     * Returns null when MediaPlayer.create fails or throws, so callers must handle a missing
     * player.
     */
    private MediaPlayer getVideoMediaPlayer(File video) {
        MediaPlayer mediaPlayer = null;
        try {
            mediaPlayer = MediaPlayer.create(getActivity(), Uri.fromFile(video));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mediaPlayer;
    }

    private void initVideoMessageHelper() {
        videoMessageHelper = new VideoMessageHelper(getActivity(), new VideoMessageHelper.VideoMessageHelperListener() {

            @Override
            public void onVideoPicked(File video, String displayName) {
                // 读取视频时长和尺寸
                MediaPlayer mediaPlayer = getVideoMediaPlayer(video);
                // With no player, the duration, width and height all fall back to 0, and the
                // message is still sent. The player is released right after these reads and before
                // the message is built.
                long duration = mediaPlayer == null ? 0 : mediaPlayer.getDuration();
                int height = mediaPlayer == null ? 0 : mediaPlayer.getVideoHeight();
                int width = mediaPlayer == null ? 0 : mediaPlayer.getVideoWidth();
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }

                // Chat rooms need the chat room video builder; every other session type uses
                // MessageBuilder with this action's session type.
                if (getContainer() != null && getContainer().sessionType == SessionTypeEnum.ChatRoom) {
                    ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomVideoMessage(
                            getAccount(), video, duration, width, height, displayName);
                    sendMessage(message);
                } else {
                    IMMessage message = MessageBuilder.createVideoMessage(
                            getAccount(), getSessionType(), video, duration, width, height, displayName);
                    sendMessage(message);
                }
            }
        });
    }

    /**
     * 启动视频的来源选择（摄像头/本地）
     */
    private void showVideoSource() {
        // Passes makeRequestCode(2) and makeRequestCode(1); onActivityResult switches on 1 for a
        // captured video and 2 for a local one.
        videoHelper().showVideoSource(makeRequestCode(2), makeRequestCode(1));
    }

    /**
     * Creates the helper on first use, so showVideoSource and onActivityResult never see it null.
     */
    private VideoMessageHelper videoHelper() {
        if (videoMessageHelper == null) {
            initVideoMessageHelper();
        }

        return videoMessageHelper;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes other than 1 and 2 are ignored.
        switch (requestCode) {
            case 1: {
                videoHelper().onCaptureVideoResult(data);
                break;
            }
            case 2: {
                videoHelper().onGetLocalVideoResult(data);
                break;
            }
        }
    }

    @Override
    public void onClick() {
        if (getContainer() != null && getContainer().sessionType == SessionTypeEnum.P2P) {//点对点
            NimUIKit.getJegotripServiceProvider().onAliDataStatisticsClick(
                    AliDataStatisticsType.TYPE_IM_P2P_VIDEO);//单聊-视频
        } else if (getContainer() != null && getContainer().sessionType == SessionTypeEnum.Team) {
            NimUIKit.getJegotripServiceProvider().onAliDataStatisticsClick(
                    AliDataStatisticsType.TYPE_IM_GROUP_VIDEO);//群聊-视频
        }

        // The host activity must be a BaseMessageActivity. Without record permission the click
        // only asks for it, and onPermissionGranted opens the chooser.
        if (((BaseMessageActivity) getActivity()).hasRecordVideoPermission()) {
            showVideoSource();
        } else {
            ((BaseMessageActivity) getActivity()).requestRecordVideoPermission();
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        showVideoSource();
    }


}
