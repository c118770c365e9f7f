package com.ellevan.jegotrip.ui;

import com.ellevan.jegotrip.dialog.NoviceBootDialog;
import com.ellevan.jegotrip.entity.ConfigEntity;

/**
 * First start with the app's config loaded: shows the new-user guide (NoviceBootDialog, which
 * remembers the version it was shown for).
 */
class NoticePopTask implements Runnable {
    private final BottomTabsActivity activity;
    private final ConfigEntity config;

    NoticePopTask(BottomTabsActivity activity, ConfigEntity config) {
        this.activity = activity;
        this.config = config;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            new NoviceBootDialog(activity).show();
        }
    }
}
