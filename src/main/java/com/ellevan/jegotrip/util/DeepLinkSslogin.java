/*
 * Starts single sign-on from a token taken from a deep link. ssoLogin hands a non-empty token to
 * AccoutLogic.ssoLogin with a callback bound to this instance, and fetchUserInfo asks AccoutLogic
 * for user info by open id with a second callback. One static instance is kept, holding the
 * Context from the first getInstance call.
 */
package com.ellevan.jegotrip.util;

import android.content.Context;
import android.text.TextUtils;

import com.ellevan.jegotrip.myaccount.acclogic.AccoutLogic;
import com.ellevan.jegotrip.ui.UIHelper;

/**
 * 通过深度链接中的 token 进行单点登录的辅助工具
 */
public class DeepLinkSslogin {

	private static DeepLinkSslogin instance;
	Context context;

	private DeepLinkSslogin(Context context) {
		this.context = context;
	}

	public static DeepLinkSslogin getInstance(Context context) {
		// Later calls reuse the first instance and ignore their own context argument.
		if (instance == null) {
			instance = new DeepLinkSslogin(context);
		}
		return instance;
	}

	public void ssoLogin(String token) {
		if (TextUtils.isEmpty(token)) {
			UIHelper.info("ssoLogin token is empty");
			return;
		}

		AccoutLogic.ssoLogin(token, new SsoLoginCallback(this));
	}


	final void fetchUserInfo(String open_id) {
		UIHelper.info("getUserInfo open_id" + open_id);
		// Uses the context stored at creation, not one supplied by the caller.
		AccoutLogic.getUserInfoWithOpenId(context, open_id, new OpenIdLoginCallback(this));
	}
}
