/*
 * Defines a Realm entity summarising one conversation: its userId, the last MessageLog, an update
 * time and an unread count. Identity is by userId alone, and the read, remove and list methods
 * each hand that userId to RealmManager, so messages are reached through the userId rather than
 * through a stored list.
 */
package com.ellevan.jegotrip.callmodular.cyvabex.realm.bean;

import android.text.TextUtils;

import com.ellevan.jegotrip.callmodular.cyvabex.realm.RealmManager;

import io.realm.RealmObject;

import java.util.List;

public class ConversationLog extends RealmObject {
    private String userId;
    private MessageLog lastMessageLog;
    private long lastUpdateTime;
    private long unread;

    public ConversationLog() {
    }

    public long getUnread() {
        return unread;
    }

    public void setUnread(long unread) {
        this.unread = unread;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public MessageLog getLastMessageLog() {
        return lastMessageLog;
    }

    public void setLastMessageLog(MessageLog lastMessageLog) {
        this.lastMessageLog = lastMessageLog;
    }

    /**
     * Two ConversationLog objects are equal when their userIds match via TextUtils.equals, which
     * also treats two null userIds as equal; any other object falls back to RealmObject's equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof ConversationLog) {
            String objUserId = ((ConversationLog) obj).getUserId();
            return TextUtils.equals(objUserId, getUserId());
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return getUserId() == null ? 0 : getUserId().hashCode();
    }

    public void read() {
        RealmManager.read(getUserId());
    }

    public void removeAllMessage() {
        RealmManager.removeConversation(getUserId());
    }

    public List<MessageLog> getAllMessageList() {
        return RealmManager.queryMessages(getUserId());
    }
}
