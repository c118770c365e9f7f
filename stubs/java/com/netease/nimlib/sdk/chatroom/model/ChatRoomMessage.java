// Stand-in for the NetEase IM SDK (local IM): ChatRoomMessage, a message of a chat room (session
// type ChatRoom, session id the room id).
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface ChatRoomMessage extends IMMessage {
}
