// Stand-in for the NetEase IM SDK (local IM): NimUserInfo, an IM account's profile.
package com.netease.nimlib.sdk.uinfo.model;

public interface NimUserInfo {

    String getName();

    String getAvatar();
}
