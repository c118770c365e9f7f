package com.ellevan.jegotrip.ui;

/**
 * Starts the yellow pages refresh, as a pull down would: the merchant types and then the numbers
 * are requested.
 */
class RefreshRunnable implements Runnable {
    private final YellowPageActivity activity;

    RefreshRunnable(YellowPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pullRefreshScroll.setRefreshing(true);
    }
}
