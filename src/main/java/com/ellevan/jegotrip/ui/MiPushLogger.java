package com.ellevan.jegotrip.ui;

/**
 * The Xiaomi push SDK's log, written to the app's log.
 */
class MiPushLogger {
    private final BottomTabsActivity activity;

    MiPushLogger(BottomTabsActivity activity) {
        this.activity = activity;
    }

    public void log(String content) {
        UIHelper.info("MiPush " + content);
    }

    public void log(String content, Throwable t) {
        UIHelper.info("MiPush " + content + " " + t);
    }
}
