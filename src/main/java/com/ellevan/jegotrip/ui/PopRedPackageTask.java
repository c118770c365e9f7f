package com.ellevan.jegotrip.ui;

import com.ellevan.jegotrip.entity.QueryRedPackageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * NewWebViewActivity: after a share, asks the tab page to look for a red packet to pop.
 */
final class PopRedPackageTask implements Runnable {
    PopRedPackageTask(NewWebViewActivity activity) {
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new QueryRedPackageEvent());
    }
}
