// Stand-in for the NetEase IM SDK: the local IM's recent contact, a snapshot of one conversation
// of the logged-in account (its last message and unread count).
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.Map;

/**
 * Takes the conversation's last message and unread count once, when built, so later messages do
 * not show in it. tag and extension read and write the shared Cloud.Conversation, and setMsgStatus
 * changes the status on the message that conversation.last() returned.
 */
class LocalRecent implements RecentContact {
    private final Cloud.Conversation conversation;
    private final LocalMessage last;
    private final int unread;

    LocalRecent(Cloud.Conversation conversation) {
        this.conversation = conversation;
        this.last = conversation.last();
        this.unread = conversation.unread;
    }

    @Override
    public String getContactId() {
        return conversation.sessionId;
    }

    @Override
    public String getFromAccount() {
        return last != null ? last.fromAccount : null;
    }

    @Override
    public String getFromNick() {
        return last != null ? last.fromNick : null;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return conversation.type;
    }

    @Override
    public String getRecentMessageId() {
        return last != null ? last.uuid : null;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return last != null ? last.msgType : MsgTypeEnum.undef;
    }

    @Override
    public MsgStatusEnum getMsgStatus() {
        return last != null ? last.status : MsgStatusEnum.success;
    }

    @Override
    public void setMsgStatus(MsgStatusEnum status) {
        if (last != null) {
            last.status = status;
        }
    }

    @Override
    public int getUnreadCount() {
        return unread;
    }

    @Override
    public String getContent() {
        if (last == null) {
            return "";
        }
        if (last.content != null && last.content.length() > 0) {
            return last.content;
        }
        switch (last.msgType) {
            case image:
                return "[图片]";
            case audio:
                return "[语音]";
            case video:
                return "[视频]";
            case location:
                return "[位置]";
            case file:
                return "[文件]";
            case notification:
                return "[通知]";
            default:
                return "";
        }
    }

    @Override
    public long getTime() {
        return last != null ? last.time : 0;
    }

    @Override
    public MsgAttachment getAttachment() {
        return last != null ? last.attachment : null;
    }

    @Override
    public void setTag(long tag) {
        conversation.tag = tag;
    }

    @Override
    public long getTag() {
        return conversation.tag;
    }

    @Override
    public Map<String, Object> getExtension() {
        return conversation.extension;
    }

    @Override
    public void setExtension(Map<String, Object> extension) {
        conversation.extension = extension;
    }
}
