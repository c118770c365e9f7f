/*
 * Retries CallingActivity.initOutgoingCall when run, skipped once the screen is ending by its
 * isFinish flag or by isFinishing().
 */
package com.ellevan.jegotrip.ui;

/**
 * 语音平台未就绪时, 稍后重新发起去电.
 */
class RetryInitOutgoingCallTask implements Runnable {

    private final CallingActivity activity;

    RetryInitOutgoingCallTask(CallingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinish && !activity.isFinishing()) {
            activity.initOutgoingCall();
        }
    }
}
