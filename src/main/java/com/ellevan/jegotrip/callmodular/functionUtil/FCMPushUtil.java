package com.ellevan.jegotrip.callmodular.functionUtil;

import android.support.annotation.NonNull;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.ConfigEntity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import f.f.a.a.k.OnCompleteListener;
import f.f.a.a.k.Task;

import java.io.IOException;

public class FCMPushUtil {

    public static void getToken() {
        // The result arrives asynchronously. When task.e() is false only a log line is written,
        // and nothing is stored.
        FirebaseInstanceId.d().e().a(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(@NonNull Task<InstanceIdResult> task) {
                if (!task.e()) {
                    UIHelper.info("FCMPushUtil getInstanceId failed " + task.a());
                    return;
                }
                String token = task.b().a();
                UIHelper.info("FCMPushUtil getInstanceId token= " + token);
                ConfigEntity configEntity = new ConfigEntity(SysApplication.getContextObject());
                // The new token replaces whatever ConfigEntity held before.
                configEntity.setFcmToken(token);
            }
        });
    }

    /**
     * 在子线程中删除fcmToken
     */
    public static void deleteToken() {
        // The call declares IOException and runs on its own thread, so the caller returns at once.
        // Failures are only printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FirebaseInstanceId.d().a();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

}
