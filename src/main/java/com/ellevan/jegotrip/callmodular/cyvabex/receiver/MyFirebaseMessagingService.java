/*
 * Handles Firebase Cloud Messaging callbacks. Every incoming push is treated as a prompt to
 * reconnect: the screen is woken if the device is locked, and the application then logs in to the
 * RCS platform, whatever the message carries. A new token is saved to local config first and then,
 * if a login session and push client both exist, passed to the push client.
 */
package com.ellevan.jegotrip.callmodular.cyvabex.receiver;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.callmodular.cyvabex.CyvabexManager;
import com.ellevan.jegotrip.entity.ConfigEntity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zenrimex.cloud.JCNewPush;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        UIHelper.info("MyFirebaseMessagingService onMessageReceived s " + remoteMessage);

        Context context = SysApplication.getContextObject();
        // Briefly turn the screen on when the device is locked
        if (((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked()) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired, and
            // ON_AFTER_RELEASE keeps it lit for a short while after release, which is why
            // releasing straight away still leaves a visible wake.
            int flags = PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE;
            final PowerManager.WakeLock wake = pm.newWakeLock(flags, "matrix");
            wake.acquire();
            wake.release();
        }
        SysApplication sysApplication = SysApplication.getInstance();
        sysApplication.loginToRCSPlatform();
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        UIHelper.info("MyFirebaseMessagingService onNewToken");
        Context appContext = SysApplication.getContextObject();
        ConfigEntity configEntity = new ConfigEntity(appContext);
        configEntity.setFcmToken(token);
        // The token is stored in ConfigEntity before this check, so it is kept even when this
        // branch is skipped.
        if (CyvabexManager.getInstance().getLoginState() && CyvabexManager.getInstance().jcPush != null) {
            UIHelper.info("FCMPushUtil updateToken cookie:"
                    + CyvabexManager.getInstance().jcPush.updateToken(JCNewPush.FCM, "YOUR_FCM_SENDER_ID",
                            token));
        }
    }
}
