/*
 * Builds File paths in the app's internal files directory; nothing is created or checked on disk.
 */
package com.ellevan.jegotrip.translation.phototranslate.util;

import android.content.Context;

import java.io.File;

/**
 * 拍照翻译的图片文件，存放在应用私有目录
 */
public class FileUtil {

    /**
     * 拍摄的照片
     */
    public static File getSaveFile(Context context) {
        // Every call returns the same path, so each new photo written there replaces the previous
        // one.
        return new File(context.getFilesDir(), "pic.jpg");
    }

    /**
     * 涂抹后截取的图片，name 为文件名（不含扩展名）
     */
    public static File getAhSaveFile(Context context, String name) {
        // A null name yields "null.jpg", since string concatenation turns null into that text.
        return new File(context.getFilesDir(), name + ".jpg");
    }
}
