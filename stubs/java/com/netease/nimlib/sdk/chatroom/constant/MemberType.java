// Stand-in for the NetEase IM SDK (local IM): MemberType, a chat room member's role.
package com.netease.nimlib.sdk.chatroom.constant;

public enum MemberType {
    UNKNOWN,
    GUEST,
    NORMAL,
    CREATOR,
    ADMIN
}
