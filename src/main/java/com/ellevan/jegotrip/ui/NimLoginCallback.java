package com.ellevan.jegotrip.ui;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * IM log-in answer: on success the IM account is kept and the IM notifications are set up.
 */
class NimLoginCallback implements RequestCallback<LoginInfo> {
    private final BottomTabsActivity activity;

    NimLoginCallback(BottomTabsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginInfo info) {
        UIHelper.info("im login success, account=" + info.getAccount());
        activity.saveLoginInfo(info.getAccount(), info.getToken());
        activity.initNotificationConfig();
    }

    @Override
    public void onFailed(int code) {
        UIHelper.info("im login failed, code=" + code);
    }

    @Override
    public void onException(Throwable exception) {
        UIHelper.info("im login exception " + exception);
    }
}
