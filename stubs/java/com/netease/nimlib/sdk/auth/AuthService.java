// Stand-in for the NetEase IM SDK (local IM): AuthService, log-in and log-out of the IM client.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

public interface AuthService {
    AbortableFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
