package com.ellevan.jegotrip.ui;

import java.util.TimerTask;

/**
 * Sends the new location to the React Native life page once locating had a moment to run.
 */
class RefreshLiftPageTask extends TimerTask {
    private final BottomTabsActivity activity;

    RefreshLiftPageTask(BottomTabsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.sendRefreshDataToRnLiftPage();
            }
        });
    }
}
