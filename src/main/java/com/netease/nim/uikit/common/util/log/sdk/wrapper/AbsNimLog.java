/*
 * Passes debug and info messages straight to Android's Log under the caller's tag, adding nothing.
 */
package com.netease.nim.uikit.common.util.log.sdk.wrapper;

import android.util.Log;

/**
 * UI 组件的日志
 */
public class AbsNimLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
