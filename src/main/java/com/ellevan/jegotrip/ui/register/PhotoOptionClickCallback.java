/*
 * Handles the avatar source picked in OptionsDialog. The dialog is closed, then the activity is
 * asked for the matching permission check. The capture or gallery action runs when the check
 * passes; otherwise the permission request is made.
 */
package com.ellevan.jegotrip.ui.register;

import android.app.Dialog;

import com.netease.nim.uikit.common.ui.dialog.OptionBean;
import com.netease.nim.uikit.common.ui.dialog.OptionsDialog;

/**
 * 头像来源: 拍照 (1, 需相机和存储权限) 或相册 (2, 需存储权限); 没有权限时先申请.
 */
class PhotoOptionClickCallback implements OptionsDialog.ItemClickCallback {

    /**
     * Must equal the OptionBean ids used when the options are built.
     */
    private static final int OPTION_CAPTURE = 1;
    private static final int OPTION_PHONE = 2;

    private final RegisterStep4Activity activity;
    private final Dialog dialog;

    PhotoOptionClickCallback(RegisterStep4Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(OptionBean bean) {
        // Dismissed for every choice, including ids that match neither option.
        dialog.dismiss();
        if (bean.id == OPTION_CAPTURE) {
            if (activity.hasCameraPermission()) {
                activity.capturePhoto();
            } else {
                activity.requestCameraPermissions();
            }
        } else if (bean.id == OPTION_PHONE) {
            if (activity.hasStoragePermission()) {
                activity.pickFromGallery();
            } else {
                // Any other id falls through with no action.
                activity.requestStoragePermissions();
            }
        }
    }
}
