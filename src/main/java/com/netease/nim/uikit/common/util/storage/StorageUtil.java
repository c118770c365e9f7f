/*
 * Builds write paths under a root that init sets from the app's external or internal files
 * directory. If init hasn't run, root() falls back to a nim folder in the JVM temp directory.
 * getWritePath creates the type's folder before returning the full path. getSystemImagePath does
 * the same for the DCIM Camera folder, or for DCIM under the root when the public directory is
 * null.
 */
package com.netease.nim.uikit.common.util.storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * UI 组件的文件目录: 应用的外部文件目录(没有时用内部文件目录)下按 StorageType 分子目录
 */
public class StorageUtil {
    private static String root;

    public static void init(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // The trailing slash lets a type's path be appended by plain string concatenation.
        root = new File(dir, "nim").getAbsolutePath() + "/";
    }

    private static String root() {
        if (root == null) {
            root = new File(System.getProperty("java.io.tmpdir"), "nim").getAbsolutePath() + "/";
        }
        return root;
    }

    /**
     * 写文件的完整路径, 目录不存在时先建好
     */
    public static String getWritePath(String fileName, StorageType type) {
        File dir = new File(root() + type.getStoragePath());
        dir.mkdirs();
        return new File(dir, fileName).getAbsolutePath();
    }

    /**
     * 系统相册目录(以 / 结尾)
     */
    public static String getSystemImagePath() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        if (dir == null) {
            dir = new File(root() + "DCIM");
        }
        File camera = new File(dir, "Camera");
        camera.mkdirs();
        return camera.getAbsolutePath() + "/";
    }
}
