// Stand-in for the old RCS SDK: the RCS call log store, one per process.
package com.huawei.rcs.call;

import android.content.Context;

public class CallLogs {

    private static CallLogs sInstance;

    private final Context context;

    private CallLogs(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized CallLogs createInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CallLogs(context);
        }
        return sInstance;
    }

    public static synchronized CallLogs getInstance() {
        return sInstance;
    }

    public Context getContext() {
        return context;
    }
}
