/*
 * Static helpers around the roaming login; both act only when VoiceCallActivateCtrl reports the
 * voice feature as open.
 */
package com.ellevan.jegotrip.util;

import com.ellevan.jegotrip2.call.VoiceCallActivateCtrl;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.LoginApi;

public class RcsUtils {
	/**
	 * 注销登录
	 */
	public static void logoutRoam() {
		if (VoiceCallActivateCtrl.getInstance().isOpenVoice()) {
			Log.print("**********ROAM**********", "LoginApi.logout()");
			LoginApi.logout();
			LogApi.copyLastLog();
		}
	}

	/**
	 * 获取当前登录状态
	 */
	public static int getRoamStatus() {
		// -777 is returned unchanged when voice is closed or LoginApi is not initialized, so
		// getStatus is only queried after both checks pass.
		int loginStatus = -777;
		if (VoiceCallActivateCtrl.getInstance().isOpenVoice() && LoginApi.isInit()) {
			loginStatus = LoginApi.getStatus();
			Log.print("**********ROAM**********", "LoginApi.getStatus() => " + loginStatus);
		}
		return loginStatus;
	}
}
