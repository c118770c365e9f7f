package com.ellevan.jegotrip.myaccount.acclogic;

/**
 * Answer of getUserInfoWithOpenId: asked with the session's token (GlobalVariable.HTTP.token)
 * rather than the cached user's, so it also serves a log-in whose user is not stored yet; read the
 * same way as getUserInfo's.
 */
public class OpenIdUserInfoCallback extends UserInfoCallback {

    public OpenIdUserInfoCallback(IUserInfoCallback iUserInfoCallback) {
        super(iUserInfoCallback);
    }
}
