package com.ellevan.jegotrip.ui;

import com.ellevan.jegotrip.logic.CmiLogic;

/**
 * InternationalStatusActivity: while the operator is still processing (status "3") the status is
 * checked again; the reply goes through handleSuccessful, which polls again if still "3".
 */
final class StatusPollTask implements Runnable {
    private final InternationalStatusActivity activity;

    StatusPollTask(InternationalStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            CmiLogic.checkRoamStatus(activity, new StatusCallback(activity, activity));
        }
    }
}
