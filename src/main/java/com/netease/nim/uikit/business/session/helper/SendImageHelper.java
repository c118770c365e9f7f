/*
 * Takes the result intent of the image picker and calls the callback once per selected photo, in
 * list order, with the same original flag for each photo.
 */
package com.netease.nim.uikit.business.session.helper;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.netease.nim.uikit.common.media.picker.model.PhotoInfo;
import com.netease.nim.uikit.common.media.picker.model.PickerContract;
import com.netease.nim.uikit.common.util.media.ImageUtil;

import java.io.File;
import java.util.List;

/**
 * 把选图页选中的图片逐张交给回调: 原图或压缩后的图
 */
public class SendImageHelper {

    public interface Callback {
        void sendImage(File file, boolean isOrig);
    }

    public static void sendImageAfterSelfImagePicker(Context context, Intent data, Callback callback) {
        boolean isOrig = PickerContract.isOriginal(data);
        List<PhotoInfo> photos = PickerContract.getPhotos(data);
        if (photos == null) {
            return;
        }
        for (PhotoInfo photo : photos) {
            File file = new File(photo.getAbsolutePath());
            // Unless originals were requested, a non-empty compress path is used before scaling is
            // tried; if the chosen file is null or missing, the photo is sent unscaled from its
            // absolute path.
            if (!isOrig) {
                File scaled = !TextUtils.isEmpty(photo.getCompressPath()) ? new File(photo.getCompressPath())
                        : ImageUtil.getScaledImageFileWithMD5(file, "image/jpeg");
                if (scaled != null && scaled.exists()) {
                    file = scaled;
                }
            }
            callback.sendImage(file, isOrig);
        }
    }
}
