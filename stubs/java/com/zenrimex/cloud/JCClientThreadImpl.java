// Stand-in for the VoIP SDK's client thread: callbacks are run on the app's main thread.
package com.zenrimex.cloud;

import android.os.Handler;
import android.os.Looper;

public class JCClientThreadImpl {

    private static JCClientThreadImpl sInstance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static synchronized JCClientThreadImpl getInstance() {
        if (sInstance == null) {
            sInstance = new JCClientThreadImpl();
        }
        return sInstance;
    }

    public void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        mHandler.postDelayed(runnable, delayMillis);
    }

    public void remove(Runnable runnable) {
        mHandler.removeCallbacks(runnable);
    }
}
