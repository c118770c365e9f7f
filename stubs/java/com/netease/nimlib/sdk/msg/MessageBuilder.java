// Stand-in for the NetEase IM SDK (local IM): MessageBuilder, makes the messages sent to a person
// (P2P) or a team.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.local.LocalMessage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public class MessageBuilder {

    private MessageBuilder() {
    }

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        LocalMessage m = LocalMessage.outgoing(sessionId, sessionType, MsgTypeEnum.text);
        m.setContent(text);
        return m;
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content,
            MsgAttachment attachment) {
        LocalMessage m = LocalMessage.outgoing(sessionId, sessionType, MsgTypeEnum.custom);
        m.setContent(content);
        m.setAttachment(attachment);
        return m;
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file,
            String displayName) {
        return LocalMessage.image(sessionId, sessionType, file, displayName);
    }

    public static IMMessage createVideoMessage(String sessionId, SessionTypeEnum sessionType, File file,
            long duration, int width, int height, String displayName) {
        return LocalMessage.video(sessionId, sessionType, file, duration, width, height, displayName);
    }

    /**
     * A message that is never sent: the anchor of a history query starting at time.
     */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        LocalMessage m = LocalMessage.outgoing(sessionId, sessionType, MsgTypeEnum.undef);
        m.setTime(time);
        return m;
    }

    public static IMMessage createLocationMessage(String sessionId, SessionTypeEnum sessionType, double latitude,
            double longitude, String address) {
        return LocalMessage.location(sessionId, sessionType, latitude, longitude, address);
    }
}
