/*
 * Broadcast receiver that passes a missed-call broadcast on to an optional listener, forwarding
 * only the Context.
 */
package com.ellevan.jegotrip2.call.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

/**
 * Tells the listener that the RCS engine reported a missed call.
 */
public class RcsMissCallReceiver extends BroadcastReceiver {

	/**
	 * May stay null, as the constructor accepts a null listener.
	 */
	OnReceiveListener listener = null;

	public RcsMissCallReceiver(@Nullable OnReceiveListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// With no listener the broadcast is dropped, and the Intent and its extras are never
		// passed on.
		if (listener != null) {
			listener.onReceive(context);
		}
	}

	public interface OnReceiveListener {
		public void onReceive(Context context);
	}

}
