/*
 * Builds and reads the picker's result Intent: the photo list under "photo_list", the
 * original-size flag, and "from_local" set to true. The readers accept a null intent.
 */
package com.netease.nim.uikit.common.media.picker.model;

import android.content.Intent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择页的返回: 本地图库选中的图片列表("from_local" 为 true), 是否发送原图
 */
public class PickerContract {
    public static final String EXTRA_FROM_LOCAL = "from_local";
    public static final String EXTRA_PHOTO_LISTS = "photo_list";
    public static final String EXTRA_IS_ORIGINAL = "is_original";

    public static Intent makeDataIntent(List<PhotoInfo> photos, boolean isOrig) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_FROM_LOCAL, true);
        // The list is copied into an ArrayList because putExtra needs a Serializable, and the
        // caller's List type might not be one.
        intent.putExtra(EXTRA_PHOTO_LISTS, new ArrayList<PhotoInfo>(photos));
        intent.putExtra(EXTRA_IS_ORIGINAL, isOrig);
        return intent;
    }

    /**
     * 选中的图片, 没有时返回 null
     */
    @SuppressWarnings("unchecked")
    public static List<PhotoInfo> getPhotos(Intent intent) {
        if (intent == null) {
            return null;
        }
        Serializable photos = intent.getSerializableExtra(EXTRA_PHOTO_LISTS);
        // Anything other than a List under the key, including a missing extra, gives null; the
        // element types are not checked.
        return photos instanceof List ? (List<PhotoInfo>) photos : null;
    }

    public static boolean isOriginal(Intent intent) {
        // A missing extra and a null intent both read as false.
        return intent != null && intent.getBooleanExtra(EXTRA_IS_ORIGINAL, false);
    }
}
