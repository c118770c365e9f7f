// Stand-in for the NetEase IM SDK (local IM): UserService, the profiles (name, avatar) of IM
// accounts, as the app's server created them.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public interface UserService {
    /**
     * The account's profile, or null if the account is unknown.
     */
    NimUserInfo getUserInfo(String account);
}
