// Stand-in for the NetEase IM SDK (local IM): SessionTypeEnum, the kind of conversation.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    None,
    P2P,
    Team,
    System,
    ChatRoom
}
