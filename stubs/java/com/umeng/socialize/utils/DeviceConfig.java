// Stand-in for the Umeng share SDK: DeviceConfig.context, the application context the SDK keeps
// once UMShareAPI.get(Context) has been called.
package com.umeng.socialize.utils;

import android.content.Context;

public class DeviceConfig {
    public static Context context;

    private DeviceConfig() {
    }
}
