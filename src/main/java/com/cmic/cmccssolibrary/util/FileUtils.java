package com.cmic.cmccssolibrary.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Finding and copying the SDK files (jar, native libraries) from the assets or a download folder
 * into the library's own folder. Names are found by prefix; "" when there is none.
 */
public class FileUtils {

    /**
     * The last (newest by name) asset whose name starts with prefix, or "".
     */
    public static String findAssetName(Context context, String prefix) {
        try {
            return newest(context.getAssets().list(""), prefix);
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * The last (newest by name) file in dir whose name starts with prefix, or "".
     */
    public static String findFileName(String dir, String prefix) {
        if (TextUtils.isEmpty(dir)) {
            return "";
        }
        return newest(new File(dir).list(), prefix);
    }

    private static String newest(String[] names, String prefix) {
        String found = "";
        if (names != null) {
            for (String name : names) {
                if (name.startsWith(prefix) && name.compareTo(found) > 0) {
                    found = name;
                }
            }
        }
        return found;
    }

    /**
     * Makes dir exist and empty; false if it cannot.
     */
    public static boolean prepareDir(String dir) {
        if (TextUtils.isEmpty(dir)) {
            return false;
        }
        File folder = new File(dir);
        if (folder.isDirectory()) {
            File[] files = folder.listFiles();
            if (files != null) {
                for (File f : files) {
                    f.delete();
                }
            }
            return true;
        }
        return folder.mkdirs();
    }

    public static boolean copyAsset(Context context, String name, String toDir) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        try {
            return copy(context.getAssets().open(name), new File(toDir, name));
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean copyFile(String fromDir, String name, String toDir) {
        if (TextUtils.isEmpty(fromDir) || TextUtils.isEmpty(name)) {
            return false;
        }
        try {
            return copy(new FileInputStream(new File(fromDir, name)), new File(toDir, name));
        } catch (IOException e) {
            return false;
        }
    }

    private static boolean copy(InputStream in, File to) throws IOException {
        OutputStream out = null;
        try {
            out = new FileOutputStream(to);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } finally {
            in.close();
            if (out != null) {
                out.close();
            }
        }
    }
}
