/*
 * Keeps one shared countdown timer and forwards its ticks and end to an optional listener, with
 * finished tracking whether a countdown is under way.
 */
package com.ellevan.jegotrip.ui.login2;

import android.os.CountDownTimer;

/**
 * 倒计时管理
 */
public class VerifyCountDownTimer extends CountDownTimer {
    public boolean finished;
    private VerifyCountDownTimerListener listener;
    private static VerifyCountDownTimer instance;

    private VerifyCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        finished = true;
    }

    /**
     * The durations are used only when no instance exists. Later calls return the existing timer
     * unchanged, whatever arguments they pass.
     */
    public static VerifyCountDownTimer getInstance(long millisInFuture, long countDownInterval) {
        if (null == instance) {
            instance = new VerifyCountDownTimer(millisInFuture,countDownInterval);
        }
        return instance;
    }

    public VerifyCountDownTimerListener getListener() {
        return listener;
    }

    @Override
    public void onFinish() {
        finished = true;
        if (null != listener) {
            listener.onFinish();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // finished reads true from construction until the first tick, false while ticking, and
        // true again after onFinish.
        finished = false;
        if (null != listener) {
            listener.onTick(millisUntilFinished);
        }
    }

    public void reset() {
        // Drops the shared instance, so the next getInstance builds a timer with new durations.
        instance = null;
        listener = null;
        finished = true;
    }
    public void setListener(VerifyCountDownTimerListener listener) {
        this.listener = listener;
    }

    public interface VerifyCountDownTimerListener {
        void onFinish();

        void onTick(long sec);
    }
}
