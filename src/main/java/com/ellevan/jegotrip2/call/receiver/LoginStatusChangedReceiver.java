/*
 * Reacts to login status broadcasts only while CallUtils.rcs_login_time is below 6, reporting
 * qualifying disconnects to an optional listener. The counter is static state shared with
 * CallUtils, so any code that writes it also decides whether this receiver acts at all.
 */
package com.ellevan.jegotrip2.call.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.ellevan.jegotrip2.call.CallUtils;
import com.huawei.rcs.login.LoginApi;

public class LoginStatusChangedReceiver extends BroadcastReceiver {

	OnReceiveListener listener = null;

	public LoginStatusChangedReceiver(@Nullable OnReceiveListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// 登录成功后 rcs_login_time 置为 6，之后不再处理状态变化
		if (CallUtils.rcs_login_time < 6) {
			int newStatus = intent.getIntExtra("new_status", -1);
			int reason = intent.getIntExtra("reason", -1);
			// Statuses other than STATUS_DISCONNECTED and STATUS_CONNECTED match no case and
			// change nothing.
			switch (newStatus) {
			case LoginApi.STATUS_DISCONNECTED:
				// 退出原因为 5 时不通知监听器
				if (LoginApi.REASON_SRV_FORCE_LOGOUT != reason) {
					CallUtils.getDelayTimeForRcsLoginTime(CallUtils.rcs_login_time);
					if (listener != null) {
						listener.onReceive(context);
					}
				}
				break;

			case LoginApi.STATUS_CONNECTED:
				CallUtils.rcs_login_time = 6;
			}
		}
	}

	public interface OnReceiveListener {
		public void onReceive(Context context);
	}

}
