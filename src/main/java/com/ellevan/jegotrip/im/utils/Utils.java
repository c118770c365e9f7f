/*
 * Holds one helper that parses HTML into a styled Spanned, using the overload that fits the
 * device's API level.
 */
package com.ellevan.jegotrip.im.utils;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

/**
 * IM 列表的小工具
 */
public class Utils {

    /**
     * HTML 文字转成可显示的文字
     */
    @SuppressWarnings("deprecation")
    public static Spanned fromHtmlCompat(String text) {
        // From API 24 (N) the flag overload is used; legacy mode matches the old single-argument
        // parse used on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(text);
    }
}
