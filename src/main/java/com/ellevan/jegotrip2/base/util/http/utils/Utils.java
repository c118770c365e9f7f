/*
 * Shared helpers: a null guard that returns its argument, and a formatter that turns a millisecond
 * timestamp into a date string.
 */
package com.ellevan.jegotrip2.base.util.http.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class Utils {
    public static <T> T checkNotNull(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }

    /**
     * 格式化时间
     * @param time 时间毫秒值
     * @param format 格式
     *
     * @return
     */
    public static String formatUTC(long time, String format) {
        // A null or empty format falls back to the default pattern. SimpleDateFormat formats in
        // the device's default time zone, and an invalid pattern makes it throw, in which case the
        // method returns the text "NULL".
        if (TextUtils.isEmpty(format)) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
            return sdf.format(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "NULL";
    }
}
