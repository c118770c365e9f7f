// Stand-in for the old RCS SDK: system helpers (number/URI, files, bitmaps) and the SDK version.
package com.huawei.rcs.system;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SysApi {

    public static final String DEFAULT_FILE_STORED_LOCATION =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/rcs";

    private SysApi() {
    }

    public static String getSDKVersion() {
        return "V1.2.88.21-02230000";
    }

    public static String getSDKBuildTime() {
        return "2018-02-23";
    }

    /**
     * NAT traversal helper; there is no network engine to hand it to.
     */
    public static void loadStg(Object helper) {
    }

    /**
     * TLS helper; there is no network engine to hand it to.
     */
    public static void loadTls(Object helper) {
    }

    public static class PhoneUtils {

        /**
         * Digits with a leading "+" kept: "+86 138-0000 0000" gives "+8613800000000".
         */
        public static String phoneNumFomat(String number) {
            if (number == null) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < number.length(); i++) {
                char c = number.charAt(i);
                if (Character.isDigit(c) || (c == '+' && sb.length() == 0)) {
                    sb.append(c);
                }
            }
            return sb.toString();
        }

        /**
         * The number part of a URI: "sip:+861380000@host" and "tel:+861380000" give "+861380000".
         */
        public static String getOnlyUri(String uri) {
            if (uri == null) {
                return null;
            }
            String s = uri;
            if (s.startsWith("sip:") || s.startsWith("tel:")) {
                s = s.substring(4);
            }
            int at = s.indexOf('@');
            if (at >= 0) {
                s = s.substring(0, at);
            }
            return phoneNumFomat(s);
        }

        public static boolean compareUri(String a, String b) {
            String x = getOnlyUri(a);
            String y = getOnlyUri(b);
            if (TextUtils.isEmpty(x) || TextUtils.isEmpty(y)) {
                return false;
            }
            return x.equals(y) || x.endsWith(y) || y.endsWith(x);
        }
    }

    public static class FileUtils {

        public static boolean isFileExist(String path) {
            return path != null && new File(path).exists();
        }

        /** Makes the file (and its folders); an IOException when it can't be made. */
        public static File createFile(String path) throws IOException {
            File file = new File(path);
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            return file;
        }

        public static boolean isExistSDCard() {
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        }

        public static String getSDCardRoot() {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
        }

        public static String getSaveFilePath() {
            return DEFAULT_FILE_STORED_LOCATION + File.separator;
        }
    }

    public static class BitmapUtils {

        public static Bitmap createBitMap(Context context, String path) {
            return path == null ? null : BitmapFactory.decodeFile(path);
        }

        /**
         * A small JPEG preview of the image next to it ("<path>_preview.jpg"); null when the image
         * can't be read.
         */
        public static String createBitMapCompressFile(Context context, String path) {
            if (path == null) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 4;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                return null;
            }
            String preview = path + "_preview.jpg";
            try (FileOutputStream out = new FileOutputStream(preview)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } catch (IOException e) {
                return null;
            }
            return preview;
        }
    }
}
