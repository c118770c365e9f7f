package com.ellevan.jegotrip.myaccount.acclogic;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.RefreshFlag;

import org.greenrobot.eventbus.EventBus;

/**
 * Log-in with the kept token (autoLoginWithToken): the profile came back, so the user is logged
 * in and the pages refresh; an expired token (429) ends the session.
 */
public class LoginTokenCallback implements IUserInfoCallback {

    @Override
    public void response(int code, Object data) {
        if (code == CODE_OK) {
            SysApplication.getInstance().setIsLogin(true);
            EventBus.getDefault().post(new RefreshFlag());
        } else if (code == CODE_RATE_LIMITED) {
            SysApplication.getInstance().logOut(SysApplication.applicationContext);
        }
    }
}
