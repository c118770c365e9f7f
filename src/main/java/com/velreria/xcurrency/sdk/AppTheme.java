package com.velreria.xcurrency.sdk;

import android.content.Context;
import android.graphics.Color;

/**
 * Colours and title of the converter's screens.
 */
public class AppTheme {

    public static int getStatusBarColor() {
        return Color.WHITE;
    }

    public static int getTitleBarColor() {
        return Color.WHITE;
    }

    public static int getTitleTextColor() {
        return Color.parseColor("#4c4e51");
    }

    /**
     * Whether the status bar's icons are drawn dark (on the light status bar).
     */
    public static boolean isStatusBarDarkMode() {
        return true;
    }

    public static String getTitle(Context context) {
        return context.getString(R.string.xcurrency_title);
    }
}
