// Stand-in for the OPPO push SDK (mcssdk): PushService, the service base the app's OPPO message
// service extends. Each intent it is started with becomes one message handed to
// processMessage: extra "type" "app" gives an AppMessage, anything else an SptDataMessage
// (pass-through data), with the "content" extra as its content; then the service stops itself.
// There is no OPPO push service, so only intents sent on this device arrive.
package com.coloros.mcssdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.coloros.mcssdk.mode.AppMessage;
import com.coloros.mcssdk.mode.SptDataMessage;

public class PushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String content = intent.getStringExtra("content");
            if ("app".equals(intent.getStringExtra("type"))) {
                processMessage(this, new AppMessage(content));
            } else {
                processMessage(this, new SptDataMessage(content));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void processMessage(Context context, AppMessage message) {
    }

    public void processMessage(Context context, SptDataMessage message) {
    }
}
