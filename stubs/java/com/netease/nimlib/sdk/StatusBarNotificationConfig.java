// Stand-in for the NetEase IM SDK (local IM): StatusBarNotificationConfig, how new messages are
// announced in the status bar (the activity a notification opens, icon, sound, vibration). The
// local IM keeps it (NIMClient.updateStatusBarNotificationConfig) and posts no notifications.
package com.netease.nimlib.sdk;

import android.app.Activity;

public class StatusBarNotificationConfig {
    public Class<? extends Activity> notificationEntrance;
    public int notificationSmallIconId;
    public boolean ring = true;
    public boolean vibrate = true;
    public boolean hideContent;
}
