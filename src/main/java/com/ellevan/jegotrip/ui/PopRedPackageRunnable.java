package com.ellevan.jegotrip.ui;

import com.ellevan.jegotrip.entity.QueryRedPackageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * PaySuccessActivity: after a share, asks the tab page to look for a red packet to pop.
 */
final class PopRedPackageRunnable implements Runnable {
    PopRedPackageRunnable(PaySuccessActivity activity) {
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new QueryRedPackageEvent());
    }
}
