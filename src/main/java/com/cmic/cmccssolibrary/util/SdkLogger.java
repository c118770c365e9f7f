package com.cmic.cmccssolibrary.util;

import android.util.Log;

/**
 * Log of the sign-on library: info always, debug only once debug mode is on.
 */
public class SdkLogger {

    private static boolean debug;

    public static void setDebug(boolean on) {
        debug = on;
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
