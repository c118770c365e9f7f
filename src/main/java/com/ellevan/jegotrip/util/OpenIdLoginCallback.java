package com.ellevan.jegotrip.util;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.LoginSuccessEvent;
import com.ellevan.jegotrip.myaccount.acclogic.IUserInfoCallback;
import com.ellevan.jegotrip.ui.UIHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * The user info after a single sign-on: the user counts as logged in and the main screen runs
 * its after-login work.
 */
class OpenIdLoginCallback implements IUserInfoCallback {

    OpenIdLoginCallback(DeepLinkSslogin sslogin) {
    }

    @Override
    public void response(int code, Object data) {
        UIHelper.info("ssoLogin user info code=" + code);
        if (code == CODE_OK) {
            SysApplication.getInstance().setIsLogin(true);
            SysApplication.getInstance().setLoginSuc("1");
            EventBus.getDefault().post(new LoginSuccessEvent());
        }
    }
}
