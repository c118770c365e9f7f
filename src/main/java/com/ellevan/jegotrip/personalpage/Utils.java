/*
 * Looks up the platform status bar height dimension by resource name; when no such resource
 * exists, getIdentifier gives 0 and the method returns 0 pixels.
 */
package com.ellevan.jegotrip.personalpage;

import android.content.Context;

/**
 * 个人主页的界面工具.
 */
public class Utils {

    /**
     * 状态栏高度 (像素), 页头在透明状态栏下要让出这么高.
     */
    public static int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
