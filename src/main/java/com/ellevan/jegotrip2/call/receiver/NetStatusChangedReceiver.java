/*
 * On each connectivity broadcast, notifies the optional listener when a network is available and
 * otherwise logs the CallClient singleton out, so the listener is never told about lost
 * connectivity.
 */
package com.ellevan.jegotrip2.call.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip2.call.CallClient;

public class NetStatusChangedReceiver extends BroadcastReceiver {

	OnReceiveListener listener = null;

	public NetStatusChangedReceiver(@Nullable OnReceiveListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A fresh NetUtil is built from the broadcast's context on every event.
		NetUtil netUtil = new NetUtil(context);
		if (netUtil.isNetworkAvailable()) {
			if (listener != null) {
				listener.onReceive(context);
			}
		} else {
			CallClient.getInstance().logOut();
		}
	}

	public interface OnReceiveListener {
		public void onReceive(Context context);
	}

}
