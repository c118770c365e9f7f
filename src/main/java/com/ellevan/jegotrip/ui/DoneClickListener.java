/*
 * Finishes PaySuccessActivity when the done button is tapped, returning to the screen beneath it.
 */
package com.ellevan.jegotrip.ui;

import android.view.View;

/**
 * PaySuccessActivity: "完成" closes the result page.
 */
final class DoneClickListener implements View.OnClickListener {
    private final PaySuccessActivity activity;

    DoneClickListener(PaySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
