/*
 * Defines a Realm-persisted, serializable message entity keyed by a numeric _id, holding sender
 * identity, message id and type, text, a time value and a read flag, with plain accessors only.
 */
package com.ellevan.jegotrip.callmodular.cyvabex.realm.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class MessageLog extends RealmObject implements Serializable {
    /**
     * Realm primary key; each stored MessageLog needs its own _id, separate from messageId, which
     * carries no uniqueness constraint in this class.
     */
    @PrimaryKey
    private long _id;
    private String displayName;
    private String userId;
    private String messageId;
    private String messageType;
    private String text;
    private long time;
    /**
     * read is stored per message, while ConversationLog keeps its own unread count, so nothing in
     * this class keeps the two in step.
     */
    private boolean read;

    public MessageLog() {
    }

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
