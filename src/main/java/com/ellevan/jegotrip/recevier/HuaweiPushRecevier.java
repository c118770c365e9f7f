/*
 * Handles Huawei push callbacks on top of the NetEase mix-push receiver, and each override also
 * calls its superclass method so the SDK still sees the callback. onToken stores the new token as
 * the push token in ConfigEntity. onPushMsg decodes the pass-through payload as UTF-8 for logging
 * and turns the screen on when the device is locked. onEvent cancels the tapped notification by
 * id, and onPushState only logs.
 */
package com.ellevan.jegotrip.recevier;

import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;

import com.ellevan.jegotrip.entity.ConfigEntity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.huawei.hms.support.api.push.PushReceiver;
import com.netease.nimlib.sdk.mixpush.HWPushMessageReceiver;

public class HuaweiPushRecevier extends HWPushMessageReceiver {

    public static final String TAG = "HuaweiPushRecevier";

    //   用于接收token
    @Override
    public void onToken(Context context, String token, Bundle extras) {
        super.onToken(context, token, extras);
        String belongId = extras.getString("belongId");
        UIHelper.info("HuaweiPushRecevier belongId为:" + belongId);
        UIHelper.info("HuaweiPushRecevier Token为:" + token);
        // ConfigEntity is built from the context and persists the token, so the token outlives
        // this receiver call.
        ConfigEntity configEntity = new ConfigEntity(context);
        configEntity.setPushToken(token);
    }

    /**
     * 收到透传消息时调用
     */
    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        UIHelper.info("HuaweiPushRecevier  onPushMsg bundle:" + bundle);
        try {
            String message = new String(msg, "UTF-8");
            UIHelper.info("HuaweiPushRecevier 收到PUSH透传消息,msg:" + msg.length);
            UIHelper.info("HuaweiPushRecevier 收到PUSH透传消息,消息内容为 message :  " + message);
            //锁屏时点亮屏幕
            KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            UIHelper.info("SysApplication MsgIncomingReceiver  " + km.isKeyguardLocked());
            // A wake lock with ACQUIRE_CAUSES_WAKEUP turns the screen on when it is acquired, and
            // ON_AFTER_RELEASE keeps the screen on briefly after the immediate release, so no lock
            // is held past this call.
            if (km.isKeyguardLocked()) {
                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "matrix");
                wakeLock.acquire();
                wakeLock.release();
            }
        } catch (Exception e) {
            UIHelper.info("HuaweiPushRecevier  onPushMsg bundle e:" + e);
        }
        return super.onPushMsg(context, msg, bundle);
    }

    @Override
    public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
        UIHelper.info("HuaweiPushRecevier onEvent extras:" + extras);
        if (PushReceiver.Event.NOTIFICATION_OPENED.equals(event) || PushReceiver.Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            // 0 is the default when the bundle has no id, and it is treated as nothing to cancel.
            int notifyId = extras.getInt("pushNotifyId", 0);
            UIHelper.info("HuaweiPushRecevier 收到通知栏消息点击事件,notifyId:" + notifyId);
            if (notifyId != 0) {
                ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notifyId);
            }
        }
        String target = extras.getString("pushMsg");
        super.onEvent(context, event, extras);
    }

    /**
     * 推送连接状态
     * @param context
     * @param pushState
     */
    @Override
    public void onPushState(Context context, boolean pushState) {
        super.onPushState(context, pushState);
        UIHelper.info("HuaweiPushRecevier Push连接状态为:" + pushState);
    }

}
