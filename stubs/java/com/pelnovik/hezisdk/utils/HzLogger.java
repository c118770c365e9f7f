// Stand-in for the activity-box (Hezi) marketing SDK: HzLogger, its debug log.
package com.pelnovik.hezisdk.utils;

import android.util.Log;

public class HzLogger {

    public static boolean debug = false;

    private HzLogger() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
