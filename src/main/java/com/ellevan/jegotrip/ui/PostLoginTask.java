package com.ellevan.jegotrip.ui;

import com.ellevan.jegotrip.application.SysApplication;

/**
 * Run a few seconds after log-in: fetches the user's call forwarding state and the number shown
 * on outgoing calls.
 */
class PostLoginTask implements Runnable {
    private final BottomTabsActivity activity;

    PostLoginTask(BottomTabsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (SysApplication.getInstance().getCurrentUser() != null) {
            BottomTabsActivity.getCallStatus(activity);
            BottomTabsActivity.getShowCallPhoneInfo(activity);
        }
    }
}
