// Stand-in for the old RCS SDK: the RCS call engine's set-up (configuration values kept in memory; calls run on
// the VoIP engine, see com.zenrimex.cloud).
package com.huawei.rcs.call;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class CallApi {

    /** Local broadcast for an incoming call; extra {@link #PARAM_CALL_SESSION} is a CallSession. */
    public static final String EVENT_CALL_INVITATION = "com.huawei.rcs.call.INVITATION";
    /** Local broadcast for a missed call. */
    public static final String EVENT_CALL_MISSED = "com.huawei.rcs.call.MISSED";
    public static final String PARAM_CALL_SESSION = "call_session";

    private static final Map<String, String> sConfig = new HashMap<>();
    private static Context sContext;

    private CallApi() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void setConfig(int key, int index, String value) {
        sConfig.put(key + "/" + index, value);
    }

    public static void setCustomCfg(String key, String value) {
        sConfig.put(key, value);
    }

    public static String getCustomCfg(String key) {
        return sConfig.get(key);
    }
}
