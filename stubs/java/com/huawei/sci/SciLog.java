// Stand-in for the old RCS SDK's native log (SciLog): lines go to the Android log.
package com.huawei.sci;

import android.util.Log;

public class SciLog {

    private SciLog() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logApi(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logNty(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logQoePrint(String msg) {
        Log.i("QOE", String.valueOf(msg));
    }
}
