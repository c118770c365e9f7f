package com.ellevan.jegotrip.ui;

/**
 * Starts the minute-package refresh, as a pull down would.
 */
class RefreshRunnable2 implements Runnable {
    private final CardMinutesLeftActivity activity;

    RefreshRunnable2(CardMinutesLeftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pullRefreshScrollView.setRefreshing(true);
    }
}
