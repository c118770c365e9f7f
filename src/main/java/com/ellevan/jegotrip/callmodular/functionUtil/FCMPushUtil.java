/*
 * Wraps Firebase Instance ID for push registration. getToken requests the instance id
 * asynchronously and writes the resulting token into ConfigEntity. deleteToken deletes the
 * instance id on a new background thread, because deleteInstanceId is a blocking call. Neither
 * method gives its caller a result, and nothing sets an order between the two if both are called
 * close together.
 */
package com.ellevan.jegotrip.callmodular.functionUtil;

import android.support.annotation.NonNull;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.ConfigEntity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.io.IOException;

public class FCMPushUtil {

    public static void getToken() {
        // The result arrives asynchronously. When task.isSuccessful() is false only a log line is written,
        // and nothing is stored.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(@NonNull Task<InstanceIdResult> task) {
                if (!task.isSuccessful()) {
                    UIHelper.info("FCMPushUtil getInstanceId failed " + task.getException());
                    return;
                }
                String token = task.getResult().getToken();
                UIHelper.info("FCMPushUtil getInstanceId token= " + token);
                // Each completion builds a new ConfigEntity from the application context and saves
                // the token through its setter.
                ConfigEntity configEntity = new ConfigEntity(SysApplication.getContextObject());
                configEntity.setFcmToken(token);
            }
        });
    }

    /**
     * 在子线程中删除fcmToken
     */
    public static void deleteToken() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FirebaseInstanceId.getInstance().deleteInstanceId();
                } catch (IOException e) {
                    // An IOException is only printed, so the caller is not told that the deletion
                    // failed.
                    e.printStackTrace();
                }
            }
        }).start();
    }

}
