// Stand-in for the NetEase IM SDK: SDKOptions, the IM client's start settings (here only the
// status bar notification settings).
package com.netease.nimlib.sdk;

public class SDKOptions {
    public StatusBarNotificationConfig statusBarNotificationConfig;
}
