/*
 * Scales an image file down so its longer side is at most 1080 pixels, keeping the aspect ratio.
 * The result is written at quality 80 into FileApi's cache directory under the same file name, and
 * that new file is returned. Images already within the limit are decoded at full size and
 * rewritten unchanged in size, so the result always lands in the cache path.
 */
package com.ellevan.jegotrip.personalpage.loadimage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.IOException;

/**
 * 图片压缩
 * <p>
 * 目标：压缩后图片在高度或宽度上不能超过最大限制; 压缩后路径保存在指定的路径下; 压缩后图片质量：jpeg上传后质量80，png上传后质量80
 */

final class Compressor {

    private static final int MAX_WIDTH = 1080;

    private static final int MAX_HEIGHT = 1080;

    private static final int QUALITY = 80;

    /**
     * 等比压缩图片,压缩后的图片高度和宽度计算的最大长边为 1080
     *
     * @param file                   压缩的图片
     * @return file                  的新路径
     * @throws IOException           抛出异常
     */
    static File compress(File file) throws IOException {
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight without
        // allocating pixels, so the size check costs no bitmap memory.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int width = options.outWidth;
        int height = options.outHeight;
        Bitmap scaleBitmap = null;
        Bitmap compressBitmap = null;
        // Square images take this branch too, because of the >= comparison. Example: 1080x2160
        // gives a ratio of 0.5 and an output of 540x1080. A square exactly 1080 on each side is
        // not scaled.
        if ((height >= width) && (height > MAX_HEIGHT)) {
            // 高度大于宽度
            options.inJustDecodeBounds = false;
            scaleBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            float scaleRatio = (float) MAX_HEIGHT / height;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleRatio, scaleRatio);
            // createBitmap applies the matrix to the whole source region, producing the scaled
            // copy.
            compressBitmap = Bitmap.createBitmap(scaleBitmap, 0, 0, width, height, matrix, false);
        } else {
            if ((width > height) && (width > MAX_WIDTH)) {
                // 宽度大于高度
                options.inJustDecodeBounds = false;
                scaleBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                float scaleRatio = (float) MAX_WIDTH / width;
                Matrix matrix = new Matrix();
                matrix.postScale(scaleRatio, scaleRatio);
                compressBitmap = Bitmap.createBitmap(scaleBitmap, 0, 0, width, height, matrix, false);
            }
        }
        // Null here means no branch scaled the image, so the full image is decoded as it is just
        // to be re-encoded.
        if (compressBitmap == null) {
            options.inJustDecodeBounds = false;
            compressBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        }
        String fileName = file.getName();
        String newPath = FileApi.sCachePath + File.separator + fileName;
        BitmapUtil.saveImageToSD(newPath, compressBitmap, QUALITY);
        // Both bitmaps are recycled after saving. scaleBitmap is null when no scaling happened,
        // and recycleBitmap skips null.
        recycleBitmap(scaleBitmap);
        recycleBitmap(compressBitmap);
        return new File(newPath);
    }

    /**
     * 回收bitmap
     *
     * @param bitmap
     */
    private static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

}
