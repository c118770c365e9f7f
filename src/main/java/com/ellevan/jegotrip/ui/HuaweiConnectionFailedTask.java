package com.ellevan.jegotrip.ui;

import com.huawei.hms.api.HuaweiApiAvailability;

/**
 * HMS could not connect for a reason the user can fix: lets HMS show how (request code 1000).
 */
class HuaweiConnectionFailedTask implements Runnable {
    private final BottomTabsActivity activity;
    private final int errorCode;

    HuaweiConnectionFailedTask(BottomTabsActivity activity, int errorCode) {
        this.activity = activity;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        HuaweiApiAvailability.getInstance().resolveError(activity, errorCode,
                BottomTabsActivity.REQUEST_HMS_RESOLVE_ERROR);
    }
}
