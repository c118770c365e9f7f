// Stand-in for the Xiaomi push SDK: Logger, where the app hands in its own logger. The stand-in
// writes no log of its own, so the logger is accepted and not called.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class Logger {

    private Logger() {
    }

    public static void setLogger(Context context, Object logger) {
    }
}
