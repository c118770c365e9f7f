/*
 * Confirming the dialog ends the call and closes the calling screen.
 */
package com.ellevan.jegotrip.ui;

import android.content.DialogInterface;

import com.ellevan.jegotrip.callmodular.cyvabex.CyvabexManager;

/**
 * 通话中按返回键的确认框: 确定即挂断并关闭通话页.
 */
class AlertOkClickListener implements DialogInterface.OnClickListener {

    private final CallingActivity activity;

    AlertOkClickListener(CallingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Set before terminating, so the status receiver treats the end as this side's hang-up and
        // finishes instead of offering a redial.
        activity.isHungUpBySelf = true;
        if (activity.jcCallItem != null) {
            CyvabexManager.getInstance().jcCall.term(activity.jcCallItem, 0, null);
        }
        // isFinish stops the receiver from changing the screen for an unanswered call; a call that
        // got through still goes to the end page.
        activity.isFinish = true;
        activity.finish();
    }
}
