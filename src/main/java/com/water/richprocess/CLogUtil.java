package com.water.richprocess;

import android.util.Log;

/**
 * The rich-push module's log helper: debug lines under the caller's tag, or under "RichPush".
 */
public class CLogUtil {

    private static final String TAG = "RichPush";

    private CLogUtil() {
    }

    public static void D(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void D(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
