/*
 * Turns the system's phone-state broadcast into a call to the call screen's state listener. The
 * string extra is mapped to the matching TelephonyManager constant, and the incoming number is
 * passed along. After an idle state, the call screen is restarted unless its isFinish flag is set.
 */
package com.ellevan.jegotrip.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * 手机本身的通话状态(android.intent.action.PHONE_STATE): 普通电话响铃时保持语音通话, 挂断后恢复并把通话页
 * 带回前台.
 */
class PhoneStatusReceiver extends BroadcastReceiver {

    private final CallingActivity activity;

    PhoneStatusReceiver(CallingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        int callState;
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            callState = TelephonyManager.CALL_STATE_RINGING;
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            callState = TelephonyManager.CALL_STATE_OFFHOOK;
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            callState = TelephonyManager.CALL_STATE_IDLE;
        } else {
            // An unknown or missing state is ignored, so the listener only ever sees the three
            // known states.
            return;
        }
        activity.phoneStatusListener.onCallStateChanged(callState, number);
        if (callState == TelephonyManager.CALL_STATE_IDLE && !activity.isFinish) {
            activity.startSelfFromPendingIntent();
        }
    }
}
