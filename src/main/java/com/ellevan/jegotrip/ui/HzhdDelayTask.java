package com.ellevan.jegotrip.ui;

/**
 * Run a second after the main screen resumes: opens the page of a deep link the user copied
 * (clipboard), see BottomTabsActivity.toSkip.
 */
class HzhdDelayTask implements Runnable {
    private final BottomTabsActivity activity;

    HzhdDelayTask(BottomTabsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.toSkip();
        }
    }
}
