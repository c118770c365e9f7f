package com.ellevan.jegotrip.myaccount.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Receives Alipay's result from the paying thread on the main thread and hands the raw result to
 * PayTripOrderActivity's PayResultHandler.
 */
class PayHandler extends Handler {
    private final WeakReference<PayTripOrderActivity> activity;

    PayHandler(PayTripOrderActivity activity) {
        super(Looper.getMainLooper());
        this.activity = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        PayTripOrderActivity a = activity.get();
        if (a == null || a.isFinishing()) {
            return;
        }
        if (msg.what == PayAnswers.MSG_ALIPAY_RESULT) {
            a.mHandler.obtainMessage(msg.what, msg.obj).sendToTarget();
        }
    }
}
