/*
 * Converts RCS SDK conversations and messages into the app's ConversationLog and MessageLog
 * records, keeping list order. Both list methods loop over their input and share toMessageLog,
 * which uses time() to turn the SDK's timestamp text into epoch milliseconds. A null list gives an
 * empty list.
 */
package com.ellevan.jegotrip.ui;

import com.ellevan.jegotrip.callmodular.cyvabex.realm.bean.ConversationLog;
import com.ellevan.jegotrip.callmodular.cyvabex.realm.bean.MessageLog;
import com.huawei.rcs.message.Conversation;
import com.huawei.rcs.message.Message;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The older SMS screens keep the RCS messaging SDK's conversations and messages; the list
 * adapters show message records. These copy one into the other, in the same order, so a row's
 * position names the same conversation or message on both sides.
 */
final class RcsMessageLogs {

    private RcsMessageLogs() {
    }

    static List<ConversationLog> toConversationLogs(List<? extends Conversation> conversations) {
        List<ConversationLog> out = new ArrayList<ConversationLog>();
        // A null input yields an empty ArrayList rather than null, so callers can iterate without
        // a check.
        if (conversations == null) {
            return out;
        }
        for (Conversation c : conversations) {
            ConversationLog log = new ConversationLog();
            log.setUserId(c.getNumber());
            log.setUnread(c.getUnreadMessageCount());
            Message last = c.getLastMsg();
            // A conversation without a last message is still added, just with no last message log
            // or update time set.
            if (last != null) {
                MessageLog lastLog = toMessageLog(last);
                log.setLastMessageLog(lastLog);
                // The update time is the last message's parsed time, so it falls back to the
                // current time whenever that message's time text is missing or unreadable.
                log.setLastUpdateTime(lastLog.getTime());
            }
            out.add(log);
        }
        return out;
    }

    static List<MessageLog> toMessageLogs(List<? extends Message> messages) {
        List<MessageLog> out = new ArrayList<MessageLog>();
        if (messages == null) {
            return out;
        }
        for (Message m : messages) {
            out.add(toMessageLog(m));
        }
        return out;
    }

    static MessageLog toMessageLog(Message m) {
        MessageLog log = new MessageLog();
        // With no peer, the user id and display name are left unset.
        if (m.getPeer() != null) {
            log.setUserId(m.getPeer().getNumber());
            log.setDisplayName(m.getPeer().getName());
        }
        log.setMessageId(String.valueOf(m.getMessageId()));
        log.setText(m.getBody());
        log.setTime(time(m.getTime()));
        log.setRead(m.isRead());
        return log;
    }

    /** "yyyy-MM-dd HH:mm:ss" or milliseconds; now when unreadable. */
    private static long time(String text) {
        if (text == null) {
            return System.currentTimeMillis();
        }
        try {
            // Plain digits are taken as milliseconds directly, for example "123" becomes 123.
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            try {
                // Other text is parsed as yyyy-MM-dd HH:mm:ss in the device's default time zone.
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(text).getTime();
            } catch (ParseException e2) {
                // Text matching neither form gets the current time instead of an error, as null
                // does above.
                return System.currentTimeMillis();
            }
        }
    }
}
