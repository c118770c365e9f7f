package com.ellevan.jegotrip.ui;

import android.view.View;

/**
 * Shows or hides the bottom tab bar (the life page's React Native sub-pages hide it).
 */
class BottomTabbarShowTask implements Runnable {
    private final BottomTabsActivity activity;
    private final Boolean isShow;

    BottomTabbarShowTask(BottomTabsActivity activity, Boolean isShow) {
        this.activity = activity;
        this.isShow = isShow;
    }

    @Override
    public void run() {
        BottomTabsActivity.getCurrentTabHost().setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
