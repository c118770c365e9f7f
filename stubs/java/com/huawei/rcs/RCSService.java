// Stand-in for the old RCS SDK: the SDK's background service (the RCS engine ran in it). There is no engine: it only
// stays started.
package com.huawei.rcs;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class RCSService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
