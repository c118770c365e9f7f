/*
 * Counts a call's length in whole seconds: each timer run bumps the activity's callDuration, then
 * posts the formatted value to tvStatus on the UI thread, and refreshes the statistics while
 * tvTiaoshi is visible.
 */
package com.ellevan.jegotrip.ui;

import android.view.View;

import java.util.Locale;
import java.util.TimerTask;

/**
 * 通话计时: 每秒加一秒并把时长显示为 "mm:ss"(一小时以上为 "h:mm:ss").
 */
class CallTimerTask extends TimerTask {

    private final CallingActivity activity;

    CallTimerTask(CallingActivity activity) {
        this.activity = activity;
    }

    /**
     * Example: 3725 gives h=1, m=2, s=5, so "1:02:05"; 125 gives "02:05".
     */
    static String format(int seconds) {
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    @Override
    public void run() {
        activity.callDuration++;
        // Copied before posting so the label shows this tick's value.
        final int duration = activity.callDuration;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.tvStatus.setText(format(duration));
                if (activity.tvTiaoshi.getVisibility() == View.VISIBLE) {
                    activity.updateStatistics();
                }
            }
        });
    }
}
