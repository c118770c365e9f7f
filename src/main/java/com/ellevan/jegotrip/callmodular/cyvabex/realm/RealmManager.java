/*
 * Stores call records, chat messages and per-user conversation summaries in Realm, with a separate
 * database file for each logged-in account. Each data method opens its own Realm through
 * getRealmInstance, does its query or transaction and closes it before returning. Objects handed
 * back are therefore detached copies or the unmanaged objects that were written, never live rows.
 * Message writes commit first and then call insertOrUpdateConversation in a second transaction,
 * which rebuilds that user's unread count, latest message and update time from the MessageLog
 * table. New record ids are the current maximum _id plus one.
 */
package com.ellevan.jegotrip.callmodular.cyvabex.realm;

import android.content.Context;
import android.text.TextUtils;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.callmodular.cyvabex.realm.bean.CallLog;
import com.ellevan.jegotrip.callmodular.cyvabex.realm.bean.ConversationLog;
import com.ellevan.jegotrip.callmodular.cyvabex.realm.bean.MessageLog;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.ContactsHelper;
import com.zenrimex.cloud.JCCall;
import com.zenrimex.cloud.JCCallItem;
import com.zenrimex.cloud.JCMessageChannelItem;

import io.realm.DynamicRealm;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

// realm管理类：用户管理数据库表的实例化与使用、消息的增加、更新、删除

public class RealmManager {
    /**
     * Last configuration handed out by getRealmInstance; written under the class lock there.
     */
    private static volatile RealmConfiguration mRealmConfiguration;
    private static boolean mInit = false;
    /**
     * Schema version given to every configuration built in getRealmInstance, together with the
     * Migratio migration.
     */
    private static int CURRENT_VERSION = 0;
    /**
     * One configuration per database file name, so switching accounts and back reuses the same
     * configuration; read and written only inside the synchronized block of getRealmInstance.
     */
    private static HashMap<String, RealmConfiguration> mRealmConfigurationMap = new HashMap<>();

    /**
     * Writes a new call row from a call item and returns its generated _id, so the caller can
     * later pass it to updateCall or removeCall.
     */
    public static long addCall(JCCallItem item) {
        Realm realm = getRealmInstance();
        final CallLog callLog = new CallLog();
        callLog.set_id(genNewCallLogId(realm));
        String userId = item.getUserId();
        callLog.setUserId(userId);
        // A contact name found for the number wins; a null or empty lookup falls back to the name
        // carried by the call item.
        String display_name = ContactsHelper.getInstance().getNameByNumber(userId);
        callLog.setDisplayName(display_name == null || TextUtils.isEmpty(display_name) ? item.getDisplayName() : display_name);
        callLog.setDirection(item.getDirection());
        callLog.setState(item.getState());
        callLog.setBeginTime(item.getBeginTime());
        callLog.setServerCallId(item.getServerCallId());
        // The id was chosen before the transaction began, so the max lookup and the insert are not
        // in the same write.
        realm.beginTransaction();
        realm.copyToRealm(callLog);
        realm.commitTransaction();
        realm.close();
        return callLog.get_id();
    }

    /**
     * Next call id is the largest existing _id plus one; an empty table gives 1, and ids 3 and 7
     * give 8.
     */
    private static long genNewCallLogId(Realm realm) {
        Number n = realm.where(CallLog.class).max("_id");

        long newId = 0;
        if (n == null) {
            newId = 0;
        } else {
            newId = n.longValue();
        }

        return newId + 1;
    }

    /**
     * Same rule as genNewCallLogId but over MessageLog; callers in this class invoke it inside
     * their open transaction.
     */
    private static long genNewMessageLogId(Realm realm) {
        Number n = realm.where(MessageLog.class).max("_id");

        long newId = 0;
        if (n == null) {
            newId = 0;
        } else {
            newId = n.longValue();
        }

        return newId + 1;
    }

    /**
     * Returns a detached copy of the first conversation for userId; any exception is logged and
     * null is returned, and the Realm is closed on both paths.
     */
    public static ConversationLog getConversationByNumber(String userId) {
        ConversationLog conversationLog = null;
        Realm realm = null;
        try {
            realm = getRealmInstance();

            conversationLog = realm.copyFromRealm(realm.where(ConversationLog.class).
                    equalTo("userId", userId).findFirst());
        } catch (Exception e) {
            UIHelper.info("getConversationByNumber  e" + e);
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        return conversationLog;
    }

    /**
     * Picks the database file from the current user's account id, so each account sees only its
     * own calls and messages. The caller owns the returned instance and must close it.
     */
    public static Realm getRealmInstance() {
        if (!initialized) {
            // the phone tab reads the call log before the VoIP engine starts (and sets Realm up)
            init(SysApplication.getInstance());
        }
        String realFileName = null;
        User user = SysApplication.getInstance().getCurrentUser();
        String accountId="";
        if(user!=null){

            accountId=user.getAccountid();
        }
        // No user, or an empty account id, maps to the shared file "default.realm".
        if (TextUtils.isEmpty(accountId)) {
            accountId = "default";
        }

        realFileName = accountId + ".realm";
        UIHelper.info( "realFileName:" + realFileName);
        RealmConfiguration configuration;
        // The class lock keeps two threads from building and storing different configurations for
        // the same file name.
        synchronized (RealmManager.class) {
            configuration = mRealmConfigurationMap.get(realFileName);
            if (configuration == null) {
                configuration = new RealmConfiguration.Builder()
                        .name(realFileName)
                        .schemaVersion(CURRENT_VERSION)
                        .migration(new Migratio())
                        .build();
                mRealmConfigurationMap.put(realFileName, configuration);
            }
            mRealmConfiguration = configuration;
        }
        return Realm.getInstance(configuration);
    }

    /**
     * Counts unread messages across all users of the current account's database.
     */
    public static long getUnReadCount() {
        Realm realm = getRealmInstance();
        long count = realm.where(MessageLog.class).equalTo("read", false).count();
        realm.close();
        return count;
    }

    /**
     * Realm is given the application context rather than the passed context; getRealmInstance
     * calls this itself when it has not run yet.
     */
    public static void init(Context context) {
        Realm.init(context.getApplicationContext());
        initialized = true;
    }

    /** Set once Realm knows the application; the first use makes sure of it. */
    private static volatile boolean initialized;

    /**
     * Inserts a received message under a new id and then refreshes the sender's conversation. The
     * display name comes only from the contact lookup, with no fallback to the item's own name.
     */
    public static MessageLog insertMessage(JCMessageChannelItem item) {
        Realm realm = getRealmInstance();
        realm.beginTransaction();
        MessageLog messageLog = new MessageLog();
        messageLog.set_id(genNewMessageLogId(realm));
        messageLog.setText(item.getText());
        messageLog.setUserId(item.getUserId());
        messageLog.setTime(item.getTime());
        messageLog.setDisplayName(ContactsHelper.getInstance().getNameByNumber(item.getUserId()));
        realm.copyToRealm(messageLog);
        realm.commitTransaction();
        realm.close();
        // Runs after close because it opens its own Realm and transaction; the conversation
        // therefore sees the committed message.
        insertOrUpdateConversation(item.getUserId());
        return messageLog;
    }

    /**
     * Creates the conversation for userId if none exists, then recomputes it from MessageLog in
     * one transaction. For example, five messages with two still unread give unread 2 and point
     * lastMessageLog at the one with the largest time.
     */
    public static void insertOrUpdateConversation(final String userId) {
        Realm realm = getRealmInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                ConversationLog conversationLog = realm.where(ConversationLog.class)
                        .equalTo("userId", userId).findFirst();
                if (conversationLog == null) {
                    conversationLog = realm.createObject(ConversationLog.class);
                    conversationLog.setUserId(userId);
                }
                // Update time is the moment of recomputation, not the message time, so
                // queryConversations orders by last activity here.
                conversationLog.setLastUpdateTime(System.currentTimeMillis());
                conversationLog.setUnread(realm.where(MessageLog.class).equalTo("userId", userId)
                        .equalTo("read", false).count());
                // With no messages left for the user this finds nothing, and lastMessageLog
                // becomes null.
                MessageLog lastMessageLog = realm.where(MessageLog.class).equalTo("userId", userId)
                        .sort("time", Sort.DESCENDING).findFirst();
                conversationLog.setLastMessageLog(lastMessageLog);
            }
        });
        realm.close();
    }

    /**
     * Skips duplicates by messageId: an existing row is returned as a detached copy without
     * changes, otherwise a new row is written. The conversation is refreshed in both cases.
     */
    public static MessageLog insertOrUpdateMessage(JCMessageChannelItem item) {
        Realm realm = getRealmInstance();
        realm.beginTransaction();
        MessageLog messageLog = realm.where(MessageLog.class).equalTo("messageId", item.getMessageId()).findFirst();
        if (messageLog == null) {
            messageLog = new MessageLog();
            messageLog.set_id(genNewMessageLogId(realm));
            messageLog.setMessageId(item.getMessageId());
            messageLog.setText(item.getText());
            messageLog.setUserId(item.getUserId());
            messageLog.setTime(item.getTime());
            messageLog.setDisplayName(item.getDisplayName());
            realm.copyToRealm(messageLog);
        } else {
            // Detached so the returned object stays readable after the Realm is closed below.
            messageLog = realm.copyFromRealm(messageLog);
        }
        realm.commitTransaction();
        realm.close();
        insertOrUpdateConversation(item.getUserId());

        return messageLog;
    }

    /**
     * All calls with the highest _id first, which is insertion order reversed since ids only grow
     * by max plus one.
     */
    public static List<CallLog> queryAllCalls() {
        Realm realm = getRealmInstance();
        RealmResults<CallLog> results = realm.where(CallLog.class).findAll();
        RealmResults<CallLog> sorted = results.sort("_id", Sort.DESCENDING);
        List<CallLog> calls = realm.copyFromRealm(sorted);
        realm.close();
        return calls;
    }
    /**
     * One call per userId, newest beginTime first, for a list that shows each number once.
     */
    public static List<CallLog> queryAllCallsNotRepeating() {
        Realm realm = getRealmInstance();
        RealmResults<CallLog> results = realm.where(CallLog.class)
                .sort("beginTime", Sort.DESCENDING)
                .distinct("userId")
                .findAll();
        // Sorted again after distinct so the final list order is by beginTime, newest first.
        RealmResults<CallLog> sorted = results.sort("beginTime", Sort.DESCENDING);
        List<CallLog> calls = realm.copyFromRealm(sorted);
        realm.close();
        return calls;
    }

    /**
     * Finds messages whose text contains key and gathers the conversations of their senders into a
     * set of detached copies.
     */
    public static Set<ConversationLog> queryBykey(String key) {
        Set<ConversationLog> conversationLogs = new HashSet<>();
        Realm realm = getRealmInstance();
        RealmResults<MessageLog> messageLogs = realm.where(MessageLog.class).contains("text", key).findAll();
        if (messageLogs != null && !messageLogs.isEmpty()) {
            for (MessageLog ml : messageLogs) {
                // Runs one conversation lookup per matching message, so many hits from the same
                // user repeat the same lookup.
                ConversationLog conversationLog = realm.where(ConversationLog.class).equalTo("userId",
                        ml.getUserId()).findFirst();
                conversationLogs.add(realm.copyFromRealm(conversationLog));
            }
        }
        realm.close();

        return conversationLogs;
    }

    /**
     * Every call with one userId, newest beginTime first.
     */
    public static List<CallLog> queryCallsWithUserId(String userId) {
        Realm realm = getRealmInstance();
        RealmResults<CallLog> results = realm.where(CallLog.class).equalTo("userId", userId).findAll();
        RealmResults<CallLog> sorted = results.sort("beginTime", Sort.DESCENDING);
        List<CallLog> calls = realm.copyFromRealm(sorted);
        realm.close();
        return calls;
    }

    /**
     * Conversations ordered by lastUpdateTime, most recent activity first.
     */
    public static List<ConversationLog> queryConversations() {
        Realm realm = getRealmInstance();
        RealmResults<ConversationLog> results = realm.where(ConversationLog.class)
                .sort("lastUpdateTime", Sort.DESCENDING).findAll();
        List<ConversationLog> conversations = realm.copyFromRealm(results);
        realm.close();
        return conversations;
    }

    /**
     * Messages with one user in ascending time order, oldest first, as a chat view shows them.
     */
    public static List<MessageLog> queryMessages(String userId) {
        Realm realm = getRealmInstance();
        RealmResults<MessageLog> results = realm.where(MessageLog.class).equalTo("userId", userId).sort("time", Sort.ASCENDING).findAll();
        List<MessageLog> messages = realm.copyFromRealm(results);
        realm.close();
        return messages;
    }

    /**
     * Unread calls whose state is STATE_MISSED, newest first.
     */
    public static List<CallLog> queryMissedUnreadCalls() {
        Realm realm = getRealmInstance();
        RealmResults<CallLog> results = realm.where(CallLog.class)
                .sort("beginTime", Sort.DESCENDING)
                .equalTo("state", JCCall.STATE_MISSED)
                .equalTo("read", false).findAll();
        // Sorted again after findAll so the returned list is newest first.
        RealmResults<CallLog> sorted = results.sort("beginTime", Sort.DESCENDING);
        List<CallLog> calls = realm.copyFromRealm(sorted);
        realm.close();
        return calls;
    }

    /**
     * Counts calls with one userId that match both the given state and direction, for example the
     * missed calls in one direction.
     */
    public static long queryTotalCount(String userId, int state, int direction) {
        Realm realm = getRealmInstance();
        long count = realm.where(CallLog.class)
                .equalTo("userId", userId)
                .equalTo("state", state)
                .equalTo("direction", direction)
                .count();
        realm.close();
        return count;
    }

    /**
     * Like queryTotalCount but counts calls whose state differs from the given one, with the same
     * userId and direction filters.
     */
    public static long queryTotalCountNotState(String userId, int state, int direction) {
        Realm realm = getRealmInstance();
        long count = realm.where(CallLog.class)
                .equalTo("userId", userId)
                .notEqualTo("state", state)
                .equalTo("direction", direction)
                .count();
        realm.close();
        return count;
    }

    /**
     * Marks every unread message from userId as read and sets the conversation's unread count to 0
     * in the same transaction, so the two never disagree.
     */
    public static void read(final String userId) {
        Realm realm = getRealmInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<MessageLog> results = realm.where(MessageLog.class).equalTo("userId", userId)
                        .equalTo("read", false).findAll();
                for (MessageLog ml : results) {
                    ml.setRead(true);
                }
                ConversationLog conversationLog = realm.where(ConversationLog.class)
                        .equalTo("userId", userId).findFirst();
                conversationLog.setUnread(0);
            }
        });
        realm.close();
    }

    /**
     * Deletes every call row of the current account in one transaction.
     */
    public static void removeAllCalls() {
        Realm realm = getRealmInstance();
        realm.beginTransaction();
        RealmResults<CallLog> results = realm.where(CallLog.class).findAll();
        results.deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Deletes messages and conversations together so no conversation is left pointing at a deleted
     * message.
     */
    public static void removeAllMessages() {
        Realm realm = getRealmInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<MessageLog> results = realm.where(MessageLog.class).findAll();
                if(results!=null) {
                    results.deleteAllFromRealm();
                }
                RealmResults<ConversationLog> conversationLogs = realm.where(ConversationLog.class).findAll();
                if(conversationLogs!=null) {
                    conversationLogs.deleteAllFromRealm();
                }
            }
        });

        realm.close();
    }

    /**
     * Deletes one call by _id; an unknown id leaves the table unchanged and the empty transaction
     * still commits.
     */
    public static void removeCall(long pk) {
        Realm realm = getRealmInstance();
        realm.beginTransaction();
        CallLog cl = realm.where(CallLog.class).equalTo("_id", pk).findFirst();
        if (cl != null) {
            cl.deleteFromRealm();
        }

        realm.commitTransaction();
        realm.close();
    }

    /**
     * Deletes every call row with the given userId.
     */
    public static void removeCallByUserId(String userId) {
        Realm realm = getRealmInstance();
        realm.beginTransaction();
        RealmResults<CallLog> results = realm.where(CallLog.class).equalTo("userId", userId).findAll();
        if(results!=null) {
            results.deleteAllFromRealm();
        }
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Deletes one user's messages and conversation together in one transaction; a missing
     * conversation is skipped.
     */
    public static void removeConversation(final String userId) {
        Realm realm = getRealmInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<MessageLog> results = realm.where(MessageLog.class).equalTo("userId", userId).findAll();
                if (results != null){
                    results.deleteAllFromRealm();
                }
                ConversationLog conversationLog = realm.where(ConversationLog.class).equalTo("userId", userId).findFirst();
                if (conversationLog != null) {
                    conversationLog.deleteFromRealm();
                }
            }
        });

        realm.close();
    }

    /**
     * Deletes one message by _id and then recomputes its sender's conversation.
     */
    public static void removeMessage(long pk) {
        Realm realm = getRealmInstance();
        realm.beginTransaction();
        // Stays empty when no message has this _id, which skips the conversation refresh below.
        String userId = "";
        MessageLog messageLog = realm.where(MessageLog.class).equalTo("_id", pk).findFirst();
        if (messageLog != null) {
            // The sender is read before deletion because the row can no longer be read after
            // deleteFromRealm.
            userId = messageLog.getUserId();
            messageLog.deleteFromRealm();
        }
        realm.commitTransaction();
        realm.close();

        // If the removed message was the user's last, the conversation remains with unread 0 and a
        // null lastMessageLog.
        if (!TextUtils.isEmpty(userId)) {
            insertOrUpdateConversation(userId);
        }
    }

    /**
     * Marks every unread call as read, whatever its state; no rows are deleted.
     */
    public static void removeUnreadMissCallRecords() {
        Realm realm = getRealmInstance();
        realm.beginTransaction();
        RealmResults<CallLog> results = realm.where(CallLog.class).equalTo("read", false).findAll();
        for (CallLog cl : results) {
            cl.setRead(true);
        }
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Updates the call row created by addCall; an unknown pk leaves the row untouched.
     */
    public static void updateCall(long pk, JCCallItem item) {
        Realm realm = getRealmInstance();
        realm.beginTransaction();
        CallLog callLog = realm.where(CallLog.class).equalTo("_id", pk).findFirst();
        if (callLog != null) {
            int callState = item.getState();
            // The state is always stored, whatever it is.
            callLog.setState(callState);
            UIHelper.info(" updateCall calllog " + callLog.getState());
            // Only for STATE_TALKING and STATE_OK are talking start and duration recorded.
            if (callState == JCCall.STATE_TALKING ||
                    callState == JCCall.STATE_OK) {
                callLog.setTalkingBeginTime(item.getTalkingBeginTime());
                // A talking begin time of 0 stores duration 0.
                if (item.getTalkingBeginTime() == 0) {
                    callLog.setDuration(0);
                } else {
                    // Current milliseconds are turned into seconds before subtracting, so the
                    // duration is in seconds when talkingBeginTime is in epoch seconds. For
                    // example, now 1,700,000,100,000 ms becomes 1,700,000,100 s, and a begin time
                    // of 1,700,000,040 gives 60.
                    long duration = System.currentTimeMillis() / 1000 - item.getTalkingBeginTime();
                    callLog.setDuration(duration);
                }
            }
            // The server call id is overwritten on every update, not only in the talking states.
            callLog.setServerCallId(item.getServerCallId());
        }

        realm.commitTransaction();
        realm.close();
    }


    /**
     * Stores locally written text for userId and refreshes that user's conversation. Unlike the
     * item-based inserts, it sets no messageId and no display name.
     */
    public static MessageLog insertMessage(String text, String userId) {
        Realm realm = getRealmInstance();
        realm.beginTransaction();
        MessageLog messageLog = new MessageLog();
        messageLog.set_id(genNewMessageLogId(realm));
        messageLog.setText(text);
        messageLog.setUserId(userId);
        // Time is current milliseconds, which queryMessages and insertOrUpdateConversation use for
        // ordering.
        messageLog.setTime(System.currentTimeMillis());
        realm.copyToRealm(messageLog);
        realm.commitTransaction();
        realm.close();
        insertOrUpdateConversation(userId);
        return messageLog;
    }

    /**
     * Migration passed to every configuration; its migrate method does nothing, so only the schema
     * version in CURRENT_VERSION is applied.
     */
    private static class Migratio implements RealmMigration {

        @Override
        public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {

        }
    }
}
