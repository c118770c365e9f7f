package com.ellevan.jegotrip.personalpage.loadimage;

import android.text.TextUtils;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文件处理相关工具类
 */

public class FileUtil {

    /**
     * 工具类私有构造
     */
    private FileUtil() {
    }

    /**
     * 获取文件扩展名
     *
     * @param file 文件实例
     * @return 扩展名
     */
    public static String getExtensionName(File file) {
        String fileName = file.getName();
        int index = fileName.lastIndexOf(".");
        String extension = "";
        // index > 0 gives names with no dot, or only a leading dot such as ".png", no extension;
        // "a.b.jpg" gives "jpg".
        if (index > 0) {
            extension = fileName.substring(index + 1, fileName.length());
        }
        return extension;
    }

    /**
     * 判断文件是否是图片
     *
     * @param file 文件实例
     * @return true - 是，false - 否
     */
    public static boolean isPicture(File file) {
        String extension = getExtensionName(file);
        if (TextUtils.isEmpty(extension)) return false;
        // Case-insensitive: "JPG" or "PNG" also match and are treated as pictures.
        String REGEX = "^(jpg|jpeg|png)$";
        Pattern pattern = Pattern.compile(REGEX, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(extension);
        return matcher.matches();
    }

}
