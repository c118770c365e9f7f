/*
 * Receives the NetEase IM SDK's sync-completed notification, whose Void payload carries nothing,
 * and only writes a log line through UIHelper.info.
 */
package com.ellevan.jegotrip.ui;

import com.netease.nimlib.sdk.Observer;

/**
 * The IM data sync after log-in finished.
 */
class SyncDataCompletedObserver implements Observer<Void> {
    private final BottomTabsActivity activity;

    SyncDataCompletedObserver(BottomTabsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(Void v) {
        UIHelper.info("IM sync data completed");
    }
}
