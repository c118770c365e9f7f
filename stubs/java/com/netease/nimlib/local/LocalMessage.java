// Stand-in for the NetEase IM SDK: the local IM's message (IMMessage, and ChatRoomMessage for chat
// rooms). Each account holding a message has its own copy (direction, read state); a custom
// attachment travels as its JSON and the receiver's copy is read back through the parser the app
// registered.
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.Map;
import java.util.UUID;

/**
 * Holds one message of the local IM. The static factories build the sending account's copy.
 * receivedCopy builds each receiver's copy: inbound, unread, and with a custom attachment rebuilt
 * from its JSON through Client.parseAttachment. copy shares the attachment and remoteExtension by
 * reference.
 */
public class LocalMessage implements ChatRoomMessage {
    private static final long serialVersionUID = 1L;

    String uuid;
    String sessionId;
    SessionTypeEnum sessionType;
    String fromAccount;
    String fromNick;
    MsgTypeEnum msgType;
    String content;
    MsgAttachment attachment;
    long time;
    MsgDirectionEnum direct;
    MsgStatusEnum status;
    AttachStatusEnum attachStatus = AttachStatusEnum.def;
    Map<String, Object> remoteExtension;

    /**
     * A message the logged-in account is about to send.
     */
    public static LocalMessage outgoing(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType) {
        LocalMessage m = new LocalMessage();
        m.uuid = UUID.randomUUID().toString().replace("-", "");
        m.sessionId = sessionId;
        m.sessionType = sessionType;
        m.msgType = msgType;
        m.fromAccount = Client.account();
        m.fromNick = Cloud.nickOf(m.fromAccount);
        m.time = System.currentTimeMillis();
        m.direct = MsgDirectionEnum.Out;
        m.status = MsgStatusEnum.sending;
        return m;
    }

    public static LocalMessage image(String sessionId, SessionTypeEnum sessionType, File file, String displayName) {
        LocalMessage m = outgoing(sessionId, sessionType, MsgTypeEnum.image);
        ImageAttachment a = new ImageAttachment();
        fileInto(a, file, displayName);
        m.attachment = a;
        return m;
    }

    public static LocalMessage video(String sessionId, SessionTypeEnum sessionType, File file, long duration,
            int width, int height, String displayName) {
        // width and height are dropped here, whereas the SDK's video message records them on its
        // VideoAttachment.
        LocalMessage m = outgoing(sessionId, sessionType, MsgTypeEnum.video);
        VideoAttachment a = new VideoAttachment();
        fileInto(a, file, displayName);
        a.setDuration(duration);
        m.attachment = a;
        return m;
    }

    public static LocalMessage location(String sessionId, SessionTypeEnum sessionType, double latitude,
            double longitude, String address) {
        LocalMessage m = outgoing(sessionId, sessionType, MsgTypeEnum.location);
        LocationAttachment a = new LocationAttachment();
        a.setLatitude(latitude);
        a.setLongitude(longitude);
        a.setAddress(address);
        m.attachment = a;
        m.content = address;
        return m;
    }

    private static void fileInto(com.netease.nimlib.sdk.msg.attachment.FileAttachment a, File file,
            String displayName) {
        a.setPath(file.getAbsolutePath());
        a.setSize(file.length());
        a.setDisplayName(displayName);
        // The URL is the local file's URI; nothing is uploaded, so no server URL is ever set,
        // unlike the SDK.
        a.setUrl(file.toURI().toString());
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        a.setExtension(dot >= 0 ? name.substring(dot + 1) : "");
    }

    /**
     * The copy another account keeps of this message: received, unread, with a custom attachment
     * read back from its JSON by the parser the app registered.
     */
    LocalMessage receivedCopy(String sessionIdForReceiver) {
        LocalMessage m = copy();
        m.sessionId = sessionIdForReceiver;
        m.direct = MsgDirectionEnum.In;
        m.status = MsgStatusEnum.unread;
        if (msgType == MsgTypeEnum.custom && attachment != null) {
            m.attachment = Client.parseAttachment(attachment.toJson(true));
        } else if (attachment != null) {
            m.attachStatus = AttachStatusEnum.transferred;
        }
        return m;
    }

    LocalMessage copy() {
        LocalMessage m = new LocalMessage();
        m.uuid = uuid;
        m.sessionId = sessionId;
        m.sessionType = sessionType;
        m.fromAccount = fromAccount;
        m.fromNick = fromNick;
        m.msgType = msgType;
        m.content = content;
        m.attachment = attachment;
        m.time = time;
        m.direct = direct;
        m.status = status;
        m.attachStatus = attachStatus;
        m.remoteExtension = remoteExtension;
        return m;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public boolean isTheSame(IMMessage message) {
        return message != null && uuid.equals(message.getUuid());
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public String getFromNick() {
        return fromNick;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public MsgDirectionEnum getDirect() {
        return direct;
    }

    @Override
    public MsgStatusEnum getStatus() {
        return status;
    }

    @Override
    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    @Override
    public AttachStatusEnum getAttachStatus() {
        return attachStatus;
    }

    @Override
    public void setAttachStatus(AttachStatusEnum attachStatus) {
        this.attachStatus = attachStatus;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    @Override
    public void setAttachment(MsgAttachment attachment) {
        this.attachment = attachment;
    }

    @Override
    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }
}
