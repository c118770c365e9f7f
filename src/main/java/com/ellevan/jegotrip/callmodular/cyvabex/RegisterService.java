/*
 * Runs a foreground service that asks the shared account to switch its status between register and
 * unregister, and registers again on a schedule. Static helpers start the service with a command
 * number. onStartCommand turns the command into Handler messages, and the Handler calls
 * updateStatus. updateStatus lets only one request be outstanding until onEvent receives a result.
 * After a request is sent, the Handler queues the next register 20 minutes later. A request that
 * cannot be sent yet is retried every 5 seconds. A refresh sends an unregister first, and its
 * result event triggers a fresh register. setBackground posts the foreground notification on API
 * 26 and later.
 */
package com.ellevan.jegotrip.callmodular.cyvabex;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.callmodular.cyvabex.event.BackActivityEvent;
import com.ellevan.jegotrip.callmodular.cyvabex.event.JCEvent;
import com.ellevan.jegotrip.callmodular.cyvabex.event.JCUpdateStatusResultEvent;
import com.ellevan.jegotrip.ui.UIHelper;
import com.zenrimex.cloud.JCAccount;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Foreground service that sends Cyvabex status updates. KEY_UPDATE_REGISTER selects the command: 0
 * starts, 1 stops, 2 refreshes, 3 starts after KEY_DELAY_TIME ms.
 */
public class RegisterService extends Service {
    private String TAG = "RegisterService  ";
    private static final String KEY_UPDATE_REGISTER = "update_register";
    private static final String KEY_DELAY_TIME = "delaytime";

    /**
     * Set when a refresh's unregister has gone out; the next result event clears it and starts a
     * register.
     */
    private boolean mFreshRegister = false;
    /**
     * True while a status request waits for its result; it blocks a second updateStatus call.
     */
    private boolean mSendUpdate = false;
    /**
     * Gates all Handler work: after a stop command it is false, so queued or retried messages are
     * dropped.
     */
    private boolean mUpdateFlag = false;
    /**
     * Runs on the looper of the thread that created the service. what 0 and 4 register, what 1
     * and 3 unregister.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!mUpdateFlag) {
                return;
            }
            switch (msg.what) {
                case 0:
                case 4:
                    if (updateStatus(JCAccount.STATUS_REGISTER)) {
                        SysApplication.setRegisterTime(System.currentTimeMillis());
                        // updateStatus returning true only means the request went out, not that it
                        // succeeded; the recorded time and the re-register 1,200,000 ms
                        // (20*60*1000) later follow from sending alone.
                        mHandler.sendEmptyMessageDelayed(0, 20 * 60 * 1000);
                    } else {
                        // A request is still waiting for its result, so try again in 5 seconds as
                        // message 0.
                        mHandler.sendEmptyMessageDelayed(0, 5 * 1000);

                    }
                    break;
                case 1:
                case 3:
                    if (updateStatus(JCAccount.STATUS_UNREGISTER)) {
                        // Marks this unregister as part of a refresh so that onEvent follows it
                        // with a register.
                        mFreshRegister = true;
                    } else {
                        UIHelper.info(TAG + "RegisterService 没有收到上次注册回掉");
                        // Both message 1 and message 3 retry as message 1, after 5 seconds.
                        mHandler.sendEmptyMessageDelayed(1, 5 * 1000);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public static void freshRegister(Context context) {
        Intent intent = new Intent(context, RegisterService.class);
        intent.putExtra(KEY_UPDATE_REGISTER, 2);
        // From API 26 the app must use startForegroundService, and the service must then call
        // startForeground promptly, which onCreate does through setBackground.
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static void startRegister(Context context) {
        Intent intent = new Intent(context, RegisterService.class);
        intent.putExtra(KEY_UPDATE_REGISTER, 0);
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * time is in milliseconds and goes straight to sendEmptyMessageDelayed.
     */
    public static void startRegisterDelay(Context context, long time) {
        Intent intent = new Intent(context, RegisterService.class);
        intent.putExtra(KEY_UPDATE_REGISTER, 3);
        intent.putExtra(KEY_DELAY_TIME, time);
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Even a stop goes through the service, so it may create the service just to disable updates.
     */
    public static void stopRegister(Context context) {
        Intent intent = new Intent(context, RegisterService.class);
        intent.putExtra(KEY_UPDATE_REGISTER, 1);
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * 防止重复发送是否注册的接口
     *
     * @param state
     * @return true 发送 false 已经发送过了
     */
    private boolean updateStatus(int state) {
        // Only onEvent or a stop command clears the flag, so if no result ever arrives, every
        // later request is refused and the Handler keeps retrying every 5 seconds.
        if (!mSendUpdate) {
            mSendUpdate = true;
            UIHelper.info(TAG + "RegisterService updateStatus " + state);
            CyvabexManager.getInstance().account.updateStatus(state);
            return true;
        }
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Calling setBackground directly puts the service in the foreground as soon as it is
        // created, before onStartCommand runs.
        setBackground(new BackActivityEvent());
        EventBus.getDefault().register(RegisterService.this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
        stopSelf();
        EventBus.getDefault().unregister(RegisterService.this);
    }

    @Subscribe
    public void onEvent(JCEvent event) {
        // Every JCEvent delivered here must be a JCUpdateStatusResultEvent, or the cast throws;
        // any such event frees updateStatus for the next request.
        mSendUpdate = false;
        JCUpdateStatusResultEvent evt = (JCUpdateStatusResultEvent) event;
        UIHelper.info(TAG + "JCUpdateStatusResultEvent:" + evt.result + " WaitResult " + mFreshRegister);
        // The result is not checked: whether or not the unregister succeeded, a refresh continues
        // with an immediate register and enables the Handler again.
        if (mFreshRegister) {
            mFreshRegister = false;
            mUpdateFlag = true;
            mHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // -1 means no command, as when the system restarts the sticky service with a null intent;
        // nothing is queued then.
        int update_register = -1;
        long delaytime = 0;
        if (intent != null) {
            update_register = intent.getIntExtra(KEY_UPDATE_REGISTER, -1);
            delaytime = intent.getLongExtra(KEY_DELAY_TIME, 0);

        }
        UIHelper.info(TAG + "onStartCommand:" + update_register);

        if (update_register == 0) {
            // Each command first removes pending register (0) and unregister (1) messages so that
            // only one cycle runs; messages 3 and 4 are not removed.
            mHandler.removeMessages(0);
            mHandler.removeMessages(1);
            mUpdateFlag = true;
            mHandler.sendEmptyMessage(4);
        } else if (update_register == 1) {
            mHandler.removeMessages(0);
            mHandler.removeMessages(1);
            // Clearing every flag means a request still waiting for its result no longer blocks a
            // later start, and any refresh in progress is abandoned.
            mUpdateFlag = false;
            mSendUpdate = false;
            mFreshRegister = false;
        } else if (update_register == 2) {
            mHandler.removeMessages(0);
            mHandler.removeMessages(1);
            // mUpdateFlag is left as it is, so the refresh only runs if registration was already
            // started.
            mHandler.sendEmptyMessage(3);
        } else if (update_register == 3) {
            mHandler.removeMessages(0);
            mHandler.removeMessages(1);
            mUpdateFlag = true;
            mHandler.sendEmptyMessageDelayed(4, delaytime);
        }
        // START_STICKY has the system recreate the service after it is killed, with a null intent.
        return START_STICKY;
    }

    /**
     * Also runs on the main thread for each posted BackActivityEvent, so the notification opens
     * whatever SysApplication.backActivityName holds at that moment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setBackground(BackActivityEvent event) {
        if (Build.VERSION.SDK_INT >= 26) {
            UIHelper.info(TAG + " 当前 backActivityName " + SysApplication.backActivityName);

            Intent notificationIntent = new Intent(this, SysApplication.backActivityName);
            // Request code 0 with FLAG_UPDATE_CURRENT keeps a single PendingIntent and updates its
            // target each time.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            Notification notification = null;
            NotificationManager notificationManager = (NotificationManager) getApplication()
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                String id = "channel_id_cmi";
                String name = "无忧行";
                NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription("description");
                // Creating a channel with an existing id does not add a second channel; the sound
                // is off so that reposting stays silent.
                channel.setSound(null, null);
                notificationManager.createNotificationChannel(channel);
                Notification.Builder builder = new Notification.Builder(this, id);
                builder.setSmallIcon(R.drawable.ic_launcher) // 设置顶部状态栏的小图标
                        .setAutoCancel(true)
                        .setVisibility(Notification.VISIBILITY_SECRET)
                        .setContentTitle("无忧行")
                        .setContentText("无忧行正在运行")
                        .setContentIntent(pendingIntent);

                notification = builder.build();
            } else {
                Notification.Builder builder = new Notification.Builder(this);
                builder.setSmallIcon(R.drawable.ic_launcher) // 设置顶部状态栏的小图标
                        .setAutoCancel(true)
                        .setContentTitle("无忧行") // 设置通知ContentTitle
                        .setContentText("无忧行正在运行") // 设置通知ContentText
                        .setContentIntent(pendingIntent);

                notification = builder.build();
            }
            // Id 3 is reused, so each call replaces the same notification instead of adding
            // another.
            startForeground(3, notification);
        }
    }
}
