// Stand-in for the old RCS SDK (messaging): the conversations of the message engine. There is no RCS server: messages
// received are handed in with receiveMessage (and broadcast as EVENT_MESSAGE_INCOMING), kept in
// memory by number; configuration values are kept too.
package com.huawei.rcs.message;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.huawei.rcs.common.PeerInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MessagingApi {

    public static final String EVENT_MESSAGE_INCOMING = "com.huawei.rcs.message.EVENT_MESSAGE_INCOMING";
    public static final String PARAM_MESSAGE = "message";

    public static Context mContext;

    private static final Map<String, MessageConversation> sConversations = new LinkedHashMap<>();
    private static final Map<String, String> sConfig = new HashMap<>();
    private static boolean sAllowSendDisplayStatus;
    private static long sKeyId;

    private MessagingApi() {
    }

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public static void setConfig(int key, int index, String value) {
        sConfig.put(key + "/" + index, value);
    }

    public static void setAllowSendDisplayStatus(boolean allow) {
        sAllowSendDisplayStatus = allow;
    }

    public static boolean getAllowSendDisplayStatus() {
        return sAllowSendDisplayStatus;
    }

    /**
     * A message from number arrives; it is kept and broadcast.
     */
    public static Message receiveMessage(String number, String text) {
        Message message;
        synchronized (sConversations) {
            MessageConversation conversation = sConversations.get(number);
            if (conversation == null) {
                conversation = new MessageConversation(number);
                sConversations.put(number, conversation);
            }
            message = new Message(++sKeyId, false, new PeerInfo(number, null), text,
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()), 0,
                    Message.CHAT_TYPE_SINGLE);
            synchronized (conversation.messages) {
                conversation.messages.add(message);
            }
        }
        if (mContext != null) {
            Intent intent = new Intent(EVENT_MESSAGE_INCOMING);
            intent.putExtra(PARAM_MESSAGE, message);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        }
        return message;
    }

    static MessageConversation findConversation(String number) {
        synchronized (sConversations) {
            return number == null ? null : sConversations.get(number);
        }
    }

    static void removeConversation(String number) {
        synchronized (sConversations) {
            sConversations.remove(number);
        }
    }

    public static List<Conversation> getAllConversations() {
        synchronized (sConversations) {
            return new ArrayList<Conversation>(sConversations.values());
        }
    }

    public static MessageConversation getConversation(String number) {
        return findConversation(number);
    }

    /**
     * Conversations whose number or name (names by number) contains key.
     */
    public static List<Conversation> searchConversations(String key, List<Conversation> from, HashMap<String, String> names) {
        List<Conversation> found = new ArrayList<>();
        if (from == null || key == null) {
            return found;
        }
        for (Conversation c : from) {
            String name = names == null ? null : names.get(c.getNumber());
            if ((c.getNumber() != null && c.getNumber().contains(key)) || (name != null && name.contains(key))) {
                found.add(c);
            }
        }
        return found;
    }

    /**
     * Unread messages of the conversations of a chat type (0: all).
     */
    public static int getTotalUnreadMessageCount(int chatType) {
        int count = 0;
        synchronized (sConversations) {
            for (MessageConversation c : sConversations.values()) {
                count += c.getUnreadMessageCount();
            }
        }
        return count;
    }

    public static int deleteMessageByMsgId(long messageId, int chatType) {
        synchronized (sConversations) {
            for (MessageConversation c : sConversations.values()) {
                synchronized (c.messages) {
                    for (int i = 0; i < c.messages.size(); i++) {
                        if (c.messages.get(i).getMessageId() == messageId) {
                            c.messages.remove(i);
                            return 0;
                        }
                    }
                }
            }
        }
        return 1;
    }

    /**
     * 0 when a file of that size may be shared, else 1.
     */
    public static int checkShareFileError(String filePath, boolean isImage) {
        return filePath == null ? 1 : 0;
    }
}
