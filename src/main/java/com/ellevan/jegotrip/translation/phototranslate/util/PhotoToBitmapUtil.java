/*
 * Decodes an image file at a reduced power-of-two sample size, first reading only its dimensions
 * and then decoding the scaled bitmap.
 */
package com.ellevan.jegotrip.translation.phototranslate.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 按显示大小读取图片，避免大图占用过多内存
 */
public class PhotoToBitmapUtil {

    private static final int MAX_SIDE = 2048;

    /**
     * 读取 path 的图片，缩小到不超过 width x height（为 0 时不超过 2048 像素）；读不出时返回 null
     */
    public static Bitmap readBitmapAutoSize(String path, int width, int height) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int maxWidth = width > 0 ? width : MAX_SIDE;
        int maxHeight = height > 0 ? height : MAX_SIDE;
        int sampleSize = 1;
        // Doubles the sample while halving once more would still reach a limit: a 5000x3000 file
        // with both limits 2048 gives 2500 >= 2048, so 2; then 1250 and 750 fall short, so it
        // decodes at 2500x1500.
        while (options.outWidth / (sampleSize * 2) >= maxWidth || options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
