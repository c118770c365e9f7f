/*
 * A broadcast receiver that starts the reconnect service through Tools.startReConnectRcsService on
 * every broadcast it receives, logging before and after. It never inspects the intent's action, so
 * every action it is registered for is treated the same way.
 */
package com.ellevan.jegotrip.recevier;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.Tools;

import java.util.List;

/**开机自启动广播接收器
 */
public class BootCompletedReceiver extends BroadcastReceiver {
    private static final String TAG = "BootCompletedReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("**********ROAM**********", "接收开机自启动广播");
        Tools.startReConnectRcsService(context);
        Log.d("**********ROAM**********", "开机自启动无忧行");
    }

    /**
     * Asks the ActivityManager for up to Integer.MAX_VALUE running services. Returns true at the
     * first one whose class name equals the fully qualified name of cls, otherwise false.
     */
    private boolean isServiceRunning(Context context, Class<?> cls) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> list = am.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo info : list) {
            if (cls.getName().equals(info.service.getClassName())) {
                Log.d(TAG, " isServiceRunning running");
                return true;
            }
        }
        Log.d(TAG, " isServiceRunning not running");
        return false;
    }
}
