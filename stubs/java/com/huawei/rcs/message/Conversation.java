// Stand-in for the old RCS SDK (messaging): the messages exchanged with one number (or group).
package com.huawei.rcs.message;

import java.util.ArrayList;
import java.util.List;

public class Conversation {

    protected final String number;
    protected final boolean group;
    protected final List<Message> messages = new ArrayList<>();

    protected Conversation(String number, boolean group) {
        this.number = number;
        this.group = group;
    }

    public String getNumber() {
        return number;
    }

    public boolean isGroup() {
        return group;
    }

    public Message getLastMsg() {
        synchronized (messages) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    public int getUnreadMessageCount() {
        int count = 0;
        synchronized (messages) {
            for (Message m : messages) {
                if (!m.isRead()) {
                    count++;
                }
            }
        }
        return count;
    }

    public void read() {
        synchronized (messages) {
            for (Message m : messages) {
                m.markRead();
            }
        }
    }

    public void removeAllMessage() {
        MessagingApi.removeConversation(number);
    }
}
