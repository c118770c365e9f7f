// Stand-in for the old RCS SDK's file helper.
package com.huawei.sci;

import java.io.File;

public class FileUtils {

    private FileUtils() {
    }

    public static boolean isFileExist(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }
}
