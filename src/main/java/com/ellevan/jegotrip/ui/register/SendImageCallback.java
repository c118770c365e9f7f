/*
 * Passes the compressed image picked for the avatar to RegisterStep4Activity.uploadFile. A null
 * file is ignored, and the isOrig flag is not used.
 */
package com.ellevan.jegotrip.ui.register;

import com.netease.nim.uikit.business.session.helper.SendImageHelper;

import java.io.File;

/**
 * 相册选出的头像 (已压缩) 交给上传.
 */
class SendImageCallback implements SendImageHelper.Callback {

    private final RegisterStep4Activity activity;

    SendImageCallback(RegisterStep4Activity activity) {
        this.activity = activity;
    }

    @Override
    public void sendImage(File file, boolean isOrig) {
        if (file != null) {
            activity.uploadFile(file);
        }
    }
}
