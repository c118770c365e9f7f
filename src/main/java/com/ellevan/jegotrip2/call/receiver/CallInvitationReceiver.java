/*
 * Receives call broadcasts that carry a CallSession in the call_session extra and passes the
 * session id to an optional listener, skipping video-share sessions.
 */
package com.ellevan.jegotrip2.call.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.huawei.rcs.call.CallSession;

public class CallInvitationReceiver extends BroadcastReceiver {

	OnReceiveListener listener = null;

	public CallInvitationReceiver(@Nullable OnReceiveListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		CallSession callSession = (CallSession) intent
				.getSerializableExtra("call_session");
		if (callSession.getType() != CallSession.TYPE_VIDEO_SHARE) {
			if (listener != null) {
				// The listener gets only the numeric session id, not the CallSession object.
				listener.onReceive(context, callSession.getSessionId());
			}
		}
	}

	public interface OnReceiveListener {
		public void onReceive(Context context, long sid);
	}

}
