/*
 * When the end-call dialog is cancelled, logs whether the calling screen is finishing; the call
 * itself is left running.
 */
package com.ellevan.jegotrip.ui;

import android.content.DialogInterface;

/**
 * 通话中按返回键的确认框被取消: 通话继续.
 */
class AlertCancelListener implements DialogInterface.OnCancelListener {

    private final CallingActivity activity;

    AlertCancelListener(CallingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        UIHelper.info("CallingActivity end-call notice cancelled, finishing=" + activity.isFinishing());
    }
}
