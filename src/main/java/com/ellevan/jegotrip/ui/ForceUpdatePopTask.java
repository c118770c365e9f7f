package com.ellevan.jegotrip.ui;

import com.ellevan.jegotrip.dialog.NoviceBootDialog;
import com.ellevan.jegotrip.entity.ConfigEntity;

/**
 * First start of a new app version (the guide was last shown for another one): shows the guide
 * (NoviceBootDialog) again.
 */
class ForceUpdatePopTask implements Runnable {
    private final BottomTabsActivity activity;
    private final ConfigEntity config;

    ForceUpdatePopTask(BottomTabsActivity activity, ConfigEntity config) {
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
