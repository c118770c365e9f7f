// Stand-in for the NetEase IM SDK (local IM): ChatRoomKickOutEvent, the user was put out of a
// chat room. The app's server replacement puts nobody out, so no such event is ever sent.
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;

public class ChatRoomKickOutEvent implements Serializable {
}
