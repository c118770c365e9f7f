package com.ellevan.jegotrip.ui;

/**
 * Queries the red packets (luck money) a while after log-in (LoginSuccessEvent.performDelay).
 */
class DelayedLuckMoneyTask implements Runnable {
    private final BottomTabsActivity activity;

    DelayedLuckMoneyTask(BottomTabsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.doQueryLuckMoneyAction();
    }
}
