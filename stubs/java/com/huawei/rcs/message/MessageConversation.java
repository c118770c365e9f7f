// Stand-in for the old RCS SDK (messaging): a one-to-one conversation.
package com.huawei.rcs.message;

import java.util.ArrayList;
import java.util.List;

public class MessageConversation extends Conversation {

    MessageConversation(String number) {
        super(number, false);
    }

    public List<Message> getAllMessageList() {
        synchronized (messages) {
            return new ArrayList<>(messages);
        }
    }

    public static MessageConversation getConversationByNumber(String number) {
        return MessagingApi.findConversation(number);
    }
}
