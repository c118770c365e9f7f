/*
 * Reacts to login-status broadcasts using the shared static counter CallUtils.rcs_login_time as a
 * gate: once it reaches 6, every later broadcast is ignored, and a logged-in status forces it to
 * 6.
 */
package com.ellevan.jegotrip.callmodular.cyvabex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.ellevan.jegotrip2.call.CallUtils;
import com.zenrimex.cloud.JCClient;

public class LoginStatusChangedReceiver extends BroadcastReceiver {

    public interface OnReceiveListener {
        void onReceive(Context context);
    }

    OnReceiveListener listener = null;

    public LoginStatusChangedReceiver(@Nullable OnReceiveListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Because login sets the counter to 6, this receiver stays shut off for all following
        // broadcasts until other code lowers the counter again.
        if (CallUtils.rcs_login_time >= 6) {
            return;
        }

        // Missing extras read as -1, which is then compared against the JCClient constants below
        // like any other value.
        int status = intent.getIntExtra("new_status", -1);
        int reason = intent.getIntExtra("reason", -1);

        switch (status) {
            case JCClient.STATE_LOGINED:
                CallUtils.rcs_login_time = 6;
                break;
            case JCClient.STATE_LOGOUTING:
                // Only STATE_LOGOUTING with a reason other than REASON_USER_LOGOUT reaches the
                // listener. Any other status or reason does nothing.
                if (reason != JCClient.REASON_USER_LOGOUT) {
                    CallUtils.getDelayTimeForRcsLoginTime(CallUtils.rcs_login_time);

                    if (listener != null) {
                        listener.onReceive(context);
                    }
                }
                break;
        }
    }
}
