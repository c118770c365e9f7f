/*
 * Reads the status bar height from the platform's own dimension resource.
 */
package com.ellevan.jegotrip.traffic.utils;

import android.content.Context;

/**
 * 系统界面尺寸
 */
public class SystemView {

    /**
     * 状态栏高度(px), 取系统的 status_bar_height, 没有时为 0
     */
    public static int getStatusBarHeight(Context context) {
        // Looked up by name in the android package; getIdentifier returns 0 when no such resource
        // exists, and that becomes a height of 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
