/*
 * Input panel action that picks images from the local album and sends them as image messages. A
 * click logs a statistics event for one-to-one or team sessions, then continues into the inherited
 * PickImageAction flow or asks for storage permission. showSelector builds the pick options and
 * opens PickImageActivity. Picked files come back through onPicked, which chooses the chat room
 * builder or the regular message builder.
 */
package com.netease.nim.uikit.business.session.actions;

import android.app.Activity;
import android.content.Context;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.BaseMessageActivity;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;
import com.netease.nim.uikit.jegotrip.AliDataStatisticsType;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public class AlbumAction extends PickImageAction {
    public AlbumAction() {
        super(R.drawable.icon_more_photo, R.string.input_panel_album, true);
    }

    private void pickImage(Context activity, int requestCode, PickImageHelper.PickImageOption option) {
        // Without crop, multi-select and the count come from the option. With crop, selection is
        // forced to a single image cropped to the option's width and height.
        if (!option.crop) {
            PickImageActivity.start((Activity) activity, requestCode, PickImageActivity.FROM_LOCAL,
                    option.outputPath, option.multiSelect, option.multiSelectMaxCount, true,
                    false, 0, 0);
        } else {
            PickImageActivity.start((Activity) activity, requestCode, PickImageActivity.FROM_LOCAL,
                    option.outputPath, false, 1,
                    false, true, option.cropOutputImageWidth, option.cropOutputImageHeight);
        }
    }

    @Override
    public void onClick() {
        // Sessions other than P2P and Team, chat rooms included, log no statistics event.
        if (getContainer() != null && getContainer().sessionType == SessionTypeEnum.P2P) {//点对点
            NimUIKit.getJegotripServiceProvider().onAliDataStatisticsClick(
                    AliDataStatisticsType.TYPE_IM_P2P_ALBUM);//单聊-相册
        } else if (getContainer() != null && getContainer().sessionType == SessionTypeEnum.Team) {
            NimUIKit.getJegotripServiceProvider().onAliDataStatisticsClick(
                    AliDataStatisticsType.TYPE_IM_GROUP_ALBUM);//群聊-相册
        }

        // The host activity must be a BaseMessageActivity or this cast fails. Without storage
        // permission the click only asks for it and opens nothing.
        if (((BaseMessageActivity) getActivity()).hasStoragePermission()) {
            super.onClick();
        } else {
            ((BaseMessageActivity) getActivity()).requestStoragePermission();
        }
    }

    @Override
    protected void onPicked(File file) {
        IMMessage message = null;
        // Chat rooms need ChatRoomMessageBuilder; every other session type goes through
        // MessageBuilder with this action's session type. The file name becomes the image's
        // display name.
        if (getContainer() != null && getContainer().sessionType == SessionTypeEnum.ChatRoom) {
            message = ChatRoomMessageBuilder.createChatRoomImageMessage(getAccount(), file, file.getName());
        } else {
            message = MessageBuilder.createImageMessage(getAccount(), getSessionType(), file, file.getName());
        }
        sendMessage(message);
    }

    @Override
    protected void showSelector(int titleId, int requestCode, boolean multi, String outPath) {
        PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
        option.titleResId = titleId;
        option.multiSelect = multi;
        // Allows up to 9 images when multi is set. Crop output is 720 by 720 pixels, and the crop
        // flag is inherited state.
        option.multiSelectMaxCount = 9;
        option.crop = crop; // 剪裁
        option.cropOutputImageWidth = 720;
        option.cropOutputImageHeight = 720;
        option.outputPath = outPath;
        pickImage(getActivity(), requestCode, option);
    }
}
