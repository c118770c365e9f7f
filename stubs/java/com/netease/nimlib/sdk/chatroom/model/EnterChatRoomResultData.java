// Stand-in for the NetEase IM SDK (local IM): EnterChatRoomResultData, the answer to entering a
// chat room: the room's profile, result code and state.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.StatusCode;

import java.io.Serializable;

public class EnterChatRoomResultData implements Serializable {
    private final ChatRoomInfo roomInfo;
    private final int resCode;
    private final StatusCode status;

    public EnterChatRoomResultData(ChatRoomInfo roomInfo, int resCode,
            StatusCode status) {
        this.roomInfo = roomInfo;
        this.resCode = resCode;
        this.status = status;
    }

    public ChatRoomInfo getRoomInfo() {
        return roomInfo;
    }

    public int getResCode() {
        return resCode;
    }

    public StatusCode getStatus() {
        return status;
    }
}
