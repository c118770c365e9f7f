// Stand-in for the old RCS SDK's log: lines go to the Android log. uploadLog answers with the
// broadcast "com.huawei.rcs.log.UPLOAD_RESULT" (extra "upload_result", 900 = uploaded).
package com.huawei.rcs.log;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

public class LogApi {

    public static final String ACTION_LOG_UPLOAD_RESULT = "com.huawei.rcs.log.UPLOAD_RESULT";
    public static final String PARAM_LOG_UPLOAD_RESULT = "upload_result";
    public static final int UPLOAD_RESULT_OK = 900;

    private static Context sContext;

    private LogApi() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    /**
     * Keeps the last log file for the upload; the log lives in the Android log here.
     */
    public static void copyLastLog() {
    }

    /**
     * Uploads at most maxSize bytes of log; the result comes as a broadcast.
     */
    public static void uploadLog(int maxSize) {
        if (sContext == null) {
            return;
        }
        Intent intent = new Intent(ACTION_LOG_UPLOAD_RESULT);
        intent.putExtra(PARAM_LOG_UPLOAD_RESULT, UPLOAD_RESULT_OK);
        sContext.sendBroadcast(intent);
        LocalBroadcastManager.getInstance(sContext).sendBroadcast(intent);
    }
}
