// Stand-in for the Xiaomi push SDK: MiPushClient. There is no Xiaomi push service to register
// with, so registerPush only logs; no register result follows.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

public class MiPushClient {

    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
        Log.d("MiPushClient", "registerPush " + appId + ": no Xiaomi push service");
    }
}
