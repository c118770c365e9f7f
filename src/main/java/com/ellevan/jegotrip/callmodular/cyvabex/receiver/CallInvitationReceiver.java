/*
 * Receives a broadcast, pulls the server call id string extra and forwards it with the context to
 * an optional listener.
 */
package com.ellevan.jegotrip.callmodular.cyvabex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

public class CallInvitationReceiver extends BroadcastReceiver {

    public interface OnReceiveListener {
        void onReceive(Context context, String serverCallId);
    }

    OnReceiveListener listener = null;

    public CallInvitationReceiver(@Nullable OnReceiveListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Yields null when the intent has no server_callid extra, and the listener receives that
        // null as it is.
        String serverCallId = intent.getStringExtra(
            "server_callid");
        if (listener != null) {
            listener.onReceive(context, serverCallId);
        }
    }
}
