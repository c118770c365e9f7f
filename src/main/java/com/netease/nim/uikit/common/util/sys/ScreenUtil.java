/*
 * init caches the display's size and density in static fields, and dip2px and the dialog width
 * read them. Before init, density is 1 and every size is 0.
 */
package com.netease.nim.uikit.common.util.sys;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸: NimUIKit.init 时读取一次.
 */
public class ScreenUtil {
    public static int screenWidth;
    public static int screenHeight;
    public static int screenMin;
    public static int screenMax;
    public static float density = 1;

    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        screenMin = Math.min(screenWidth, screenHeight);
        screenMax = Math.max(screenWidth, screenHeight);
        density = dm.density;
    }

    public static int dip2px(float dipValue) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, so 28 px.
        return (int) (dipValue * density + 0.5f);
    }

    /**
     * 对话框宽度: 屏幕短边的 85%
     */
    public static int getDialogWidth() {
        return (int) (screenMin * 0.85f);
    }
}
