// Stand-in for the Umeng push SDK: the service base class that receives custom push messages.
// Registered in the manifest through the app's subclass; every intent it is started with is
// handed to onMessage(Context, Intent) as it came (the message JSON travels in the "body"
// extra), then the service stops itself. No push connection exists, so only intents sent on
// this device reach it.
package com.umeng.message;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class UmengMessageService extends Service {

    public abstract void onMessage(Context context, Intent intent);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            onMessage(this, intent);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
