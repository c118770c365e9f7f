/*
 * Reads accessToken, openId and snsType from the page only when run, so they must be set first. An
 * empty token shows an empty login error. A non-empty openId calls thirdOneKeyLogin with all
 * three; otherwise oneKeyLogin runs with the token.
 */
package com.ellevan.jegotrip.ui.login2;

import android.text.TextUtils;

/**
 * 运营商 SDK 给回令牌后 (主线程): 有令牌就一键登录, 从第三方账号来的是一键绑定; 没有令牌
 * (SDK 不可用、取号失败) 就提示一键登录失败.
 */
class TokenReceiveRunnable implements Runnable {

    private final PhoneLoginOneKeyActivity activity;

    TokenReceiveRunnable(PhoneLoginOneKeyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(activity.accessToken)) {
            activity.showLoginError("");
        } else if (!TextUtils.isEmpty(activity.openId)) {
            activity.thirdOneKeyLogin(activity.accessToken, activity.openId, activity.snsType);
        } else {
            activity.oneKeyLogin(activity.accessToken);
        }
    }
}
