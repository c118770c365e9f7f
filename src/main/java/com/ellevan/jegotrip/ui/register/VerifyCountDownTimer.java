/*
 * Keeps one process-wide countdown for verification codes. getInstance builds the timer on its
 * first call, ticks and finish go to a single replaceable listener, and finished records whether a
 * countdown is in progress.
 */
package com.ellevan.jegotrip.ui.register;

import android.os.CountDownTimer;

public class VerifyCountDownTimer extends CountDownTimer {

    public boolean finished = true;
    private static VerifyCountDownTimer instance;

    private VerifyCountDownTimerListener listener;

    private VerifyCountDownTimer(long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
    }

    /**
     * Durations apply only on the first call or after reset. For example, getInstance(60000,1000)
     * and then getInstance(30000,1000) returns the 60-second timer.
     */
    public static VerifyCountDownTimer getInstance(long millisInFuture, long countDownInterval) {
        if (instance == null)
        {
            instance = new VerifyCountDownTimer(millisInFuture, countDownInterval);
        }
        return instance;
    }

    public VerifyCountDownTimerListener getListener()
    {
        return listener;
    }

    @Override
    public void onFinish()
    {
        finished = true;
        if (listener != null) {
            listener.onFinish();
        }
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        finished = false;
        if (listener != null) {
            listener.onTick(millisUntilFinished);
        }
    }

    /**
     * Clears the static instance and the listener, so the next getInstance builds a new timer with
     * new durations.
     */
    public void reset()
    {
        instance = null;
        listener = null;
        finished = true;
    }

    public void setListener(VerifyCountDownTimerListener listener)
    {
        this.listener = listener;
    }

    public static interface VerifyCountDownTimerListener
    {
        void onFinish();

        void onTick(long millisUntilFinished);
    }
}
