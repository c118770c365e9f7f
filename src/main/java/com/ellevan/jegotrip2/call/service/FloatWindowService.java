/*
 * Unbound service that listens on the default EventBus for CallingActivity events. When the
 * calling screen is the top activity of the most recent task, it starts CallingActivity again on
 * the main thread. onStartCommand registers the service with EventBus and onDestroy unregisters
 * it, so events are handled only between those two calls.
 */
package com.ellevan.jegotrip2.call.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.ellevan.jegotrip.ui.CallingActivity;
import com.ellevan.jegotrip.ui.UIHelper;

import java.util.List;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FloatWindowService extends Service {

    /**
     * Created while the service is constructed on the main thread, so runnables posted here run on
     * the main looper even when the event arrives on another thread.
     */
    private Handler handler = new Handler();

    private boolean isCallingActivity() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Only the single most recent task is examined; a null or empty list makes the method
        // return false.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks != null && tasks.size() > 0) {
            ComponentName cpn = tasks.get(0).topActivity;
            UIHelper.info("cpn.getClassName()  " + cpn.getClassName());
            if (CallingActivity.class.getName().equals(cpn.getClassName())) {
                return true;
            }
        }
        return false;
    }

    private void openCallingActivity() {
        UIHelper.info("openBigWindow");
        Intent i = new Intent(getApplicationContext(), CallingActivity.class);
        startActivity(i);
    }

    class RefreshTask extends TimerTask {
        @Override
        public void run() {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventBackground(CallingActivity activity) {
        UIHelper.info("CallingActivity onEventBackground");
        if (isCallingActivity()) {
            if (isCallingActivity()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        openCallingActivity();
                    }
                });
            }
        }

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        RefreshTask refreshTask = new RefreshTask();
        // onStartCommand runs again for each startService call, and this check stops a second
        // start from registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is used only through
        // startService.
        return null;
    }

}
