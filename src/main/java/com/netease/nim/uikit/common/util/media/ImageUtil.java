/*
 * Shrinks an image before sending. It reads only the image's size, picks a power-of-two sample so
 * the long side is at most MAX_SIDE, decodes at that sample and recompresses into the temp
 * directory. md5 then hashes the output in 8 KB chunks, and the file is renamed after that hash,
 * so identical output ends up as one file.
 */
package com.netease.nim.uikit.common.util.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 发送前压缩图片
 */
public class ImageUtil {

    private static final int MAX_SIDE = 1280;

    /**
     * 缩放到长边不超过 1280 像素, 存为临时目录下以内容 MD5 命名的文件; 读不出图片时返回 null
     */
    public static File getScaledImageFileWithMD5(File imageFile, String mimeType) {
        if (imageFile == null || !imageFile.exists()) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), bounds);
        int sample = 1;
        // The sample doubles until the long side fits: for 4000 px, 4000/2 is 2000 and 4000/4 is
        // 1000, so sample is 4. If the size can't be read, the loop never runs and sample stays 1.
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }
        // Only "image/png" stays PNG; every other type, null included, is written as JPEG at
        // quality 80.
        boolean png = "image/png".equals(mimeType);
        // The temp name comes from the source file's name, so sources with the same name write the
        // same .scaled path.
        String tmp = StorageUtil.getWritePath(imageFile.getName() + ".scaled", StorageType.TYPE_TEMP);
        File out = new File(tmp);
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(out);
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 80, os);
        } catch (IOException e) {
            return null;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    // nothing to do
                }
            }
        }
        // If hashing fails, the unrenamed .scaled file is returned.
        String md5 = md5(out);
        if (md5 == null) {
            return out;
        }
        File named = new File(StorageUtil.getWritePath(md5 + (png ? ".png" : ".jpg"), StorageType.TYPE_TEMP));
        // If a file with this hash already exists, it is reused and the fresh copy is deleted.
        // Otherwise the rename moves the file, and the delete has nothing left to remove.
        if (named.exists() || out.renameTo(named)) {
            out.delete();
            return named;
        }
        // The rename failed, so the .scaled file is returned under its temp name.
        return out;
    }

    private static String md5(File file) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                digest.update(buf, 0, n);
            }
            // Pads the hex to 32 digits, because BigInteger drops leading zero digits.
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // nothing to do
                }
            }
        }
    }
}
