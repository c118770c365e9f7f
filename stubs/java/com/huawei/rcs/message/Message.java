// Stand-in for the old RCS SDK (messaging): one message of a conversation. Subclasses (file, favourite messages) are
// part of the app's tree.
package com.huawei.rcs.message;

import com.huawei.rcs.common.PeerInfo;

import java.io.Serializable;

public class Message implements Serializable {

    protected static final String TAG = "IM_Message";

    public static final int CHAT_TYPE_SINGLE = 1;
    public static final int CHAT_TYPE_GROUP = 2;
    public static final int CHAT_TYPE_MASS = 3;

    public static final int TYPE_TEXT = 0;

    protected long keyId;
    protected boolean isSender;
    protected PeerInfo peer;
    protected String body;
    protected String time;
    protected int status;
    protected int chatType;
    protected int type;
    protected int serviceKind;
    protected String globalMsgId;
    protected boolean read;

    public Message(long keyId, boolean isSender, PeerInfo peer, String body, String time, int status, int chatType) {
        this.keyId = keyId;
        this.isSender = isSender;
        this.peer = peer;
        this.body = body;
        this.time = time;
        this.status = status;
        this.chatType = chatType;
    }

    public long getKeyId() {
        return keyId;
    }

    public long getMessageId() {
        return getMsgId();
    }

    protected long getMsgId() {
        return keyId;
    }

    public String getGlobalMsgId() {
        return globalMsgId;
    }

    public boolean isSender() {
        return isSender;
    }

    public PeerInfo getPeer() {
        return peer;
    }

    public String getBody() {
        return body;
    }

    public String getTime() {
        return time;
    }

    public int getStatus() {
        return status;
    }

    public int getChatType() {
        return chatType;
    }

    public int getType() {
        return type;
    }

    public int getServiceKind() {
        return serviceKind;
    }

    protected void setServiceKind(int serviceKind) {
        this.serviceKind = serviceKind;
    }

    public boolean isRead() {
        return read || isSender;
    }

    void markRead() {
        read = true;
    }
}
