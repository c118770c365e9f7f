// Stand-in for the NetEase IM SDK (local IM): StatusBarNotificationConfig, how new messages are
// announced in the status bar (icon, sound, vibration). The local IM keeps it
// (NIMClient.updateStatusBarNotificationConfig) and posts no notifications.
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
    public int notificationSmallIconId;
    public boolean ring = true;
    public boolean vibrate = true;
    public boolean hideContent;
}
