// Stand-in for the NetEase IM SDK: what NIMClient reaches of the local IM's client.
package com.netease.nimlib.local;

import android.content.Context;

import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;

public final class Access {

    private Access() {
    }

    public static void init(Context context, SDKOptions options) {
        Client.init(context);
        if (options != null) {
            Client.notificationConfig = options.statusBarNotificationConfig;
        }
    }

    public static StatusCode status() {
        return Client.status();
    }

    public static void toggleNotification(boolean on) {
        Client.notificationToggle = on;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        Client.notificationConfig = config;
    }
}
