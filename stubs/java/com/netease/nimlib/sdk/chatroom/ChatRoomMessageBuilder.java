// Stand-in for the NetEase IM SDK (local IM): ChatRoomMessageBuilder, makes the messages sent to a
// chat room.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.local.LocalMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.File;

public class ChatRoomMessageBuilder {

    private ChatRoomMessageBuilder() {
    }

    public static ChatRoomMessage createChatRoomTextMessage(String roomId, String text) {
        LocalMessage m = LocalMessage.outgoing(roomId, SessionTypeEnum.ChatRoom, MsgTypeEnum.text);
        m.setContent(text);
        return m;
    }

    public static ChatRoomMessage createChatRoomCustomMessage(String roomId, MsgAttachment attachment) {
        LocalMessage m = LocalMessage.outgoing(roomId, SessionTypeEnum.ChatRoom, MsgTypeEnum.custom);
        m.setAttachment(attachment);
        return m;
    }

    public static ChatRoomMessage createChatRoomImageMessage(String roomId, File file, String displayName) {
        return (ChatRoomMessage) LocalMessage.image(roomId, SessionTypeEnum.ChatRoom, file, displayName);
    }

    public static ChatRoomMessage createChatRoomVideoMessage(String roomId, File file, long duration, int width,
            int height, String displayName) {
        return (ChatRoomMessage) LocalMessage.video(roomId, SessionTypeEnum.ChatRoom, file, duration, width, height,
                displayName);
    }

    public static ChatRoomMessage createChatRoomLocationMessage(String roomId, double latitude, double longitude,
            String address) {
        return (ChatRoomMessage) LocalMessage.location(roomId, SessionTypeEnum.ChatRoom, latitude, longitude,
                address);
    }
}
