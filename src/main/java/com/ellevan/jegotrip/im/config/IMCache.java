/*
 * Process-wide static holder for the application Context and the logged-in IM account, plus a
 * factory for the default notification settings. setContext must run before getContext is read,
 * and the preference classes read it on every call.
 */
package com.ellevan.jegotrip.im.config;

import android.content.Context;

import com.ellevan.jegotrip.R;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * IM 的运行时缓存: 当前登录的 IM 帐号
 */
public class IMCache {

    private static Context context;
    private static String account;

    public static void setContext(Context context) {
        // Keeps the application context rather than the one passed in, so the static field does
        // not pin an Activity.
        IMCache.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        IMCache.account = account;
    }

    /**
     * 退出 IM 时清掉
     */
    public static void clear() {
        // Only the account is reset; the stored context stays.
        account = null;
    }

    /**
     * 默认的消息提醒设置: 响铃, 震动, 应用图标
     */
    public static StatusBarNotificationConfig getNotificationConfig() {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationSmallIconId = R.drawable.ic_launcher;
        config.ring = true;
        config.vibrate = true;
        config.hideContent = false;
        return config;
    }
}
