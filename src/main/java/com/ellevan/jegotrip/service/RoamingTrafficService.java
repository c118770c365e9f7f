/*
 * Keeps this service running in the foreground with a blank notification, and schedules its own
 * restart whenever it is destroyed. onCreate builds the helpers, starts a background
 * HandlerThread, promotes the service to the foreground and wraps the thread's looper in a
 * ServiceHandler. onStartCommand then forwards each non-null start intent to that handler, which
 * discards it. Returning START_STICKY and re-arming a start through PollingUtils in onDestroy both
 * serve to bring the service back after it stops.
 */
package com.ellevan.jegotrip.service;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.ellevan.jegotrip.ui.LauncherActivity;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.WoXingQueryViews;

import java.util.Iterator;
import java.util.List;

import com.ellevan.jegotrip.util.BehaviorMarker;

public class RoamingTrafficService extends Service {

    private static final String TAG = "RoamingTrafficService";
    private static int mDelay = 1 * 1000;
    private static final String mName = "RoamingTrafficService";
    /**
     * Target of sendMessage; messages are dropped while this is null.
     */
    private Handler mHandler = null;
    /**
     * Set in onCreate and read by onStartHandler; it stays null if onCreate throws before
     * assigning it.
     */
    private volatile ServiceHandler mServiceHandler;
    /**
     * onDestroy quits this looper, which ends the background HandlerThread.
     */
    private volatile Looper mServiceLooper;
    /**
     * Delay handed to PollingUtils.startPollingService when onDestroy schedules the restart.
     */
    public static final int ALARMMANGERDELAYTIME = 5;// 服务被销毁后重新启动的延时
    /**
     * Notification id passed to startForeground.
     */
    private static final int NOTIFICATION_TRAFFIC_BAR = 1;

    private Context mContext;
    private WoXingQueryViews mQuery;
    private NetUtil mNetUtil;

    private NotificationManager mManager;
    private Notification mNotification;
    private Notification mAlertNotification;
    private PendingIntent mPendingIntent;
    private Intent mIntent;
    private Intent mServiceIntent;

    /**
     * 判断service是否运行
     */
    @BehaviorMarker
    private boolean isServiceRunning(Class<?> cls, Context context) {
        // Walks the running-service list and returns true at the first entry whose component class
        // name equals cls.getName(); an empty list or no match gives false.
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);

        Iterator<RunningServiceInfo> i = services.iterator();
        while (i.hasNext()) {
            RunningServiceInfo runningServiceInfo = i.next();
            if (cls.getName().equals(runningServiceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 以前台服务方式运行，显示一个空的通知
     */
    @BehaviorMarker
    private void showNotification() {
        // startForeground requires a Notification, so a blank one is passed under
        // NOTIFICATION_TRAFFIC_BAR.
        startForeground(NOTIFICATION_TRAFFIC_BAR, new Notification());
    }

    @Override
    @BehaviorMarker
    public void onCreate() {
        // Any exception in setup is logged and onCreate returns normally, leaving the fields after
        // the failing step null.
        try {
            super.onCreate();
            mContext = getApplicationContext();
            mQuery = new WoXingQueryViews(mContext);
            mNetUtil = new NetUtil(mContext);
            mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mIntent = new Intent(mContext, LauncherActivity.class);
            Log.info(TAG, "onCreate");
            HandlerThread thread = new HandlerThread(
                    "IntentService[RoamingTrafficService]");
            thread.start();
            showNotification();
            // getLooper waits until the started thread has prepared its looper, so the handler can
            // be built right after start().
            mServiceLooper = thread.getLooper();
            mServiceHandler = new ServiceHandler(mServiceLooper);

        } catch (Exception e) {
            Log.error(TAG, "error:\n" + e.getMessage());
        }
    }

    @Override
    @BehaviorMarker
    public void onDestroy() {
        super.onDestroy();
        // The null check covers an onCreate that failed before the looper was stored.
        if (mServiceLooper != null) {
            mServiceLooper.quit();
        }
        // 此服务被杀死后，延时启动
        Intent intent = new Intent("com.ellevan.jegotrip.service.ROAMING_TRAFFIC").setClass(this, RoamingTrafficService.class);
        PollingUtils.startPollingService(this, ALARMMANGERDELAYTIME, intent);
        Log.info(TAG, "onDestroy");
    }

    @Override
    @BehaviorMarker
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.debug(TAG, " onStartCommand Received start id = " + startId
                + " intent = " + intent);
        onStartHandler(intent, startId);
        // START_STICKY lets the system recreate the service after its process is killed; such a
        // restart may deliver a null intent, which onStartHandler ignores.
        return START_STICKY;
    }

    @BehaviorMarker
    public void onStartHandler(Intent intent, int startID) {
        // Null intents are dropped. Non-null ones need mServiceHandler from onCreate, and carry
        // the start id in arg1 and the intent in obj.
        if (intent != null) {
            Message msg = mServiceHandler.obtainMessage();
            msg.arg1 = startID;
            msg.obj = intent;
            mServiceHandler.sendMessage(msg);
        }
    }

    @Override
    @BehaviorMarker
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    @BehaviorMarker
    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // 不处理任何消息
        }

    }

    /**
     * 向mHandler发送消息
     *
     * @param what
     */
    @BehaviorMarker
    public void sendMessage(int what) {
        if (mHandler != null) {
            // Message.obtain takes a pooled message already targeted at mHandler.
            Message msg = Message.obtain(mHandler, what);
            mHandler.sendMessage(msg);
        }
    }

    @Override
    @BehaviorMarker
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service only runs when started.
        return null;
    }
}
