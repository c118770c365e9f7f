// Stand-in for the NetEase IM SDK (local IM): ChatRoomMember, one member of a chat room (his
// role in it).
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.chatroom.constant.MemberType;

import java.io.Serializable;

public class ChatRoomMember implements Serializable {
    private MemberType memberType;

    public ChatRoomMember(MemberType memberType) {
        this.memberType = memberType;
    }

    public MemberType getMemberType() {
        return memberType;
    }
}
