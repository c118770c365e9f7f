/*
 * Input panel action that takes a photo with the camera and sends it as an image message. A click
 * logs a statistics event for one-to-one or team sessions, then continues into the inherited
 * PickImageAction flow or asks for camera permission. onPermissionGranted resumes that flow.
 * showSelector opens PickImageActivity in camera mode, and the resulting file returns through
 * onPicked, which chooses the chat room builder or the regular message builder.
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

public class TakePhotoAction extends PickImageAction {

    public TakePhotoAction() {
        super(R.drawable.icon_more_photograph, R.string.input_panel_take_photo, true);
    }

    private void pickImage(Context activity, int requestCode, PickImageHelper.PickImageOption option) {
        // Camera capture always yields one image: the count is 1 in both branches, and
        // multi-select is forced off when cropping.
        if (!option.crop) {
            PickImageActivity.start((Activity) activity, requestCode, PickImageActivity.FROM_CAMERA,
                    option.outputPath, option.multiSelect, 1,
                    true, false, 0, 0);
        } else {
            PickImageActivity.start((Activity) activity, requestCode, PickImageActivity.FROM_CAMERA,
                    option.outputPath, false, 1,
                    false, true, option.cropOutputImageWidth, option.cropOutputImageHeight);
        }
    }

    /**
     * Derives the request code from FROM_CAMERA through makeRequestCode instead of using the
     * inherited default.
     */
    @Override
    protected int getRequestCode() {
        return makeRequestCode(PickImageActivity.FROM_CAMERA);
    }

    @Override
    public void onClick() {
        if (getContainer() != null && getContainer().sessionType == SessionTypeEnum.P2P) {//点对点
            NimUIKit.getJegotripServiceProvider().onAliDataStatisticsClick(
                    AliDataStatisticsType.TYPE_IM_P2P_TAKE_PHOTO);//单聊-拍照
        } else if (getContainer() != null && getContainer().sessionType == SessionTypeEnum.Team) {
            NimUIKit.getJegotripServiceProvider().onAliDataStatisticsClick(
                    AliDataStatisticsType.TYPE_IM_GROUP_TAKE_PHOTO);//群聊-拍照
        }

        // The host activity must be a BaseMessageActivity. Without camera permission the click
        // only asks for it.
        if (((BaseMessageActivity) getActivity()).hasCameraPermission()) {
            super.onClick();
        } else {
            ((BaseMessageActivity) getActivity()).requestCameraPermission();
        }
    }

    /**
     * Goes straight to the inherited click flow and skips the statistics event and the permission
     * check in onClick; requestCode is not examined.
     */
    @Override
    public void onPermissionGranted(int requestCode) {
        super.onClick();
    }

    @Override
    protected void onPicked(File file) {
        IMMessage message = null;
        // Chat rooms use ChatRoomMessageBuilder; every other session type uses MessageBuilder,
        // with the file name as the display name.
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
        // The limit of 9 has no effect on capture, because pickImage always passes a count of 1.
        // Crop output is 720 by 720 pixels.
        option.multiSelectMaxCount = 9;
        option.crop = crop;
        option.cropOutputImageWidth = 720;
        option.cropOutputImageHeight = 720;
        option.outputPath = outPath;

        pickImage(getActivity(), requestCode, option);
    }
}
