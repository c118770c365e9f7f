// Stand-in for the NetEase IM SDK: NIMClient, the entry to the IM client. This local IM keeps
// messages, recent contacts, teams and chat rooms in this process (com.netease.nimlib.local); the
// app's server replacement plays NetEase's server side (accounts, teams, rooms).
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.local.Services;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {

    private NIMClient() {
    }

    /**
     * Starts the IM client; with a saved LoginInfo it logs in again at once (as the SDK's automatic
     * log-in does).
     */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        com.netease.nimlib.local.Access.init(context, options);
        if (info != null) {
            getService(AuthService.class).login(info);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> type) {
        Object service = Services.of(type);
        if (service == null) {
            throw new IllegalArgumentException("no such service: " + type.getName());
        }
        return (T) service;
    }

    public static StatusCode getStatus() {
        return com.netease.nimlib.local.Access.status();
    }

    /** The account logged in, or null. */
    public static String getCurrentAccount() {
        return com.netease.nimlib.local.Client.account();
    }

    public static void toggleNotification(boolean on) {
        com.netease.nimlib.local.Access.toggleNotification(on);
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        com.netease.nimlib.local.Access.updateStatusBarNotificationConfig(config);
    }
}
