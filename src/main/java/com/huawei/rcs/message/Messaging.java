/*
 * Singleton facade that forwards one-to-one, mass and group text, location and file operations to
 * a chat manager and a file-transfer manager, and relays their events to listeners and local
 * broadcasts. getInstance(Context) must run first: its private constructor calls init, which
 * creates both managers, registers this object as their listener, attaches their resend managers
 * and creates the message table. File transfers are tracked as session objects in a static map
 * keyed by record id. createFileTransferSession adds them, progress and accept callbacks read
 * them, and terminal callbacks remove them. Group file sends made while the group is not ready are
 * stored as waiting sessions and replayed on group created or invited events.
 */
package com.huawei.rcs.message;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.huawei.rcs.common.PeerInfo;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.system.SysApi;
import com.huawei.rcs.utils.FileTransUtils;
import com.huawei.rcs.utils.MessageUtil;
import com.huawei.rcs.utils.logger.Logger;
import com.huawei.sci.SciIm;
import com.huawei.sci.SciLog;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Messaging API is used to manage the message exchange via a messaging session
 * or group chat.
 */
public class Messaging implements ChatManagerEventListener,
        FileTransferListener, FileTransferManagerEventListener, FileTransferSessionListener {
    /**
     * The logger
     */
    private Logger logger = Logger.getLogger("IM_" + Messaging.class.getSimpleName());
    /**
     * Tag for the LogApi and SciLog calls; it equals the name given to the instance logger above,
     * so both log channels share one prefix.
     */
    private static final String TAG = "IM_" + Messaging.class.getSimpleName();

    /**
     * The instance of Messaging
     */
    private static Messaging instance = null;

    /**
     * Type codes offered to callers. Inside this class only MESSAGE_TYPE_PTT is used by name; the
     * transfer methods pass their own numeric file-type literals, for example 0 on the image paths
     * and 3 on the generic file paths.
     */
    public static final int MESSAGE_TYPE_TEXT = 0;
    public static final int MESSAGE_TYPE_PTT = 1;
    public static final int MESSAGE_TYPE_IMAGE = 2;
    public static final int MESSAGE_TYPE_LOCATION = 3;
    public static final int MESSAGE_TYPE_FILE = 4;
    public static final int MESSAGE_TYPE_VCARD = 5;
    public static final int MESSAGE_TYPE_VIDEO = 6;

    /**
     * Context given to getInstance(Context). It is used for every LocalBroadcastManager broadcast
     * and for preview compression, and init hands it to both managers and to FileMessageExt.
     */
    private Context mContext;

    /**
     * Suffix of the per-send location file name, which is built as the current milliseconds plus
     * this suffix: a clock reading of 12345 gives 12345.xml under the sentLocation folder.
     */
    private static String LOCATION_SUFFIX_NAME = ".xml";

    /**
     * IM Service API
     */
    private static ChatManager mImManager = null;
    /**
     * File transfer Service API
     */
    private static FileTransferManager mFtManager = null;
    /**
     * Group chat listeners, called synchronously and in registration order by the group deleted,
     * member update, member added and member deleted callbacks. The list is static, so it is
     * shared by every user of the singleton, and it is a plain ArrayList with no locking.
     */
    private static final List<GroupChatEventListener> mGcSessions = new ArrayList<GroupChatEventListener>();
    /**
     * Tracked file transfer sessions, keyed by the record id given to createFileTransferSession.
     * Every transfer path and incoming group transfers add entries. The terminal callbacks and
     * cancelAllGroupFileSession remove them, and the accepted and progress callbacks only read
     * them.
     */
    private static ConcurrentMap<Long, FileTransferSession> mFtSessions = new ConcurrentHashMap<Long, FileTransferSession>();
    /**
     * The IM session event listeners
     */
    private static RemoteCallbackList<IComposingStatusEventListener> mIComposingStatusEventListeners = new RemoteCallbackList<IComposingStatusEventListener>();

    /**
     * File transfer listener
     */
    private static final List<FileTransferListener> mFileTransferListener = new ArrayList<FileTransferListener>();

    protected static final String Log_TAG_Head = "IM_";

    /**
     * Process-wide flag, default true, that is only stored by setSupDb and returned by getSupDb in
     * this class.
     */
    private static boolean mbSupDb = true;
    /**
     * One-shot flag for addSecretaryMessageToInbox. It starts true and is cleared after the first
     * insert, so every later call in the same process returns -1.
     */
    private static boolean bSecretarty = true;

    /**
     * 首选项，是否请求送达报告
     *
     */
    protected void setSendRequestDeli(boolean bSend) {
        // The delivery-report preference is held by SciIm, not by this object, so
        // getSendRequestDeli reads back whatever SciIm currently holds.
        SciIm.imSetSentDeli(bSend);
    }

    /**
     * 首选项，是否请求送达报告
     *
     */
    protected boolean getSendRequestDeli() {
        return SciIm.imGetSentDeli();
    }

    /**
     * 首选项，是否请求已读报告
     *
     */
    protected void setSendRequestDisp(boolean bSend) {
        // Same pattern as the delivery-report pair: the display-report preference lives in SciIm
        // and is read back through getSendRequestDisp.
        SciIm.imSetSentDisp(bSend);
    }

    /**
     * 首选项，是否请求已读报告
     *
     */
    protected boolean getSendRequestDisp() {
        return SciIm.imGetSentDisp();
    }

    /**
     * send message
     */
    protected long sendTextMessageNew(String strDestUri, String text,
            Intent intent) {
        // Recipient and full text are logged before the manager check, so they are logged even
        // when nothing is sent.
        this.logger.debug("Sending text message to: " + strDestUri
                + ", Content: " + text);

        // Returns 0 when the chat manager is absent. The other send methods here use 0 the same
        // way, as the result that carries no message id.
        if (mImManager == null) {
            return 0;
        }
        long msgId = mImManager.sendTextMessage(strDestUri, text, intent);
        return msgId;
    }

    /**
     * send file msg extension
     */
    protected long sendFileMessageExt(String strDestUri, String text, Intent intent) {
        LogApi.d(TAG, "sendFileMessageExt recipient : " + strDestUri
                + " filePath : " + text);
        long msgId = 0 ;
        if (mImManager == null) {
            return 0;
        }

        // The text argument carries a file path here. The size is read from disk and stays 0 when
        // the path is missing or names a directory, because isFile is false in both cases.
        File packFile = new File(text);
        long fileSize = 0;
        if (packFile.isFile()) {
            fileSize = packFile.length();
        }
        msgId = mImManager.sendFileMsgExt(strDestUri, text, fileSize , intent);
        return msgId;
    }

    /**
     * accept file (msg extension)
     */
    protected long acceptFileExt(String strDestUri, String filePath, String fileId, Intent intent) {
        LogApi.d(TAG, "acceptFileExt recipient : " + strDestUri
                + " filePath : " + filePath + " fileId : " + fileId);
        if (mImManager == null) {
            return 0;
        }
        // The target path and file id go to the chat manager, which returns the record id. The
        // accept, reject and cancel ...Ext file methods share this shape and all return 0 when the
        // chat manager is absent.
        long recordId = mImManager.acceptFileExt(strDestUri, filePath, fileId, intent);
        return recordId;
    }

    /**
     * reject file (msg extension)
     */
    protected long rejectFileExt(String strDestUri, String fileId, Intent intent) {
        LogApi.d(TAG, "acceptFileExt recipient : " + strDestUri + " fileId : " + fileId);
        if (mImManager == null) {
            return 0;
        }
        long recordId = mImManager.rejectFileExt(strDestUri, fileId, intent);
        return recordId;
    }


    /**
     * cancel file (msg extension)
     */
    protected long cancelFileExt(String strDestUri, String fileId, Intent intent) {
        LogApi.d(TAG, "cancelFileExt recipient : " + strDestUri + " fileId : " + fileId);
        if (mImManager == null) {
            return 0;
        }
        long recordId = mImManager.cancelFileExt(strDestUri, fileId, intent);
        return recordId;
    }

    /**
     * send message(msg extension)
     */
    protected long sendTextMessageNewExt(String strDestUri, String text, Intent intent) {
        logger.debug("Sending text message Ext to: " + strDestUri
                + ", Content: " + text);
        if (mImManager == null) {
            return 0;
        }
        long msgId = mImManager.sendTextMessageExt(strDestUri, text, intent);
        return msgId;
    }

    /**
     * resend text message
     * @param strDestUri contact uri
     * @param text  message text
     * @param msgId  message tag
     * @param priority I4
     */
    public void resendTextMessage(String strDestUri, String text,
            long msgId, int priority) {
        // Returns silently without a manager. Unlike the send methods there is no result value, so
        // the caller cannot tell that nothing was resent.
        if (null == mImManager) {
            return;
        }
        mImManager.resendTextMessage(strDestUri, text, msgId, priority);
    }
    /**
     * resend text message ext
     * @param strDestUri
     * @param text
     * @param lThreadId
     * @param lMessageID
     */
    public void resendTextMessageExt(String strDestUri, String text,
            long lThreadId, int lMessageID) {
        if (null == mImManager) {
            return;
        }
        mImManager.resendTextMessageExt(strDestUri, text, lThreadId, lMessageID);
    }

    /*
     * send message in mass
     */
    protected long sendMassTextMessage(long lThreadId, List<String> member, String text, Intent intent) {
        // member must be non-null, because it is iterated here before any check. The loop only
        // builds a log string: for [a, b] it gives "a, b, " with a trailing separator.
        Iterator<String> i = member.iterator();
        StringBuffer sb = new StringBuffer();
        while (i.hasNext()) {
            sb = sb.append(i.next() + ", ");
        }
        this.logger.debug("Sending Mass message to: " + sb.toString()
                + ", Content: " + text);

        if (mImManager == null) {
            return 0;
        }
        long msgId = mImManager.sendMassTextMsg(lThreadId, member, text, intent);

        return msgId;
    }

    /*
     * resend message in mass
     */
    public long resendMassTextMessage(long threadId, long messageId,
            String text, List<String> listReceipt, String strTimeSent) {
        // listReceipt must be non-null for the same reason as in sendMassTextMessage; the joined
        // string is only written to the log.
        Iterator<String> i = listReceipt.iterator();
        StringBuffer sb = new StringBuffer();
        while (i.hasNext()) {
            sb = sb.append(i.next() + ", ");
        }

        this.logger.debug("reSend text message to chat mass: msgId="
                + messageId + ",members:" + sb.toString());
        if (mImManager == null) {
            return 0;
        }
        // strTimeSent is passed to the manager as given; nothing here parses or checks it.
        long msgId = mImManager.resendMassTextMsg(threadId, messageId, text, listReceipt, strTimeSent);

        return msgId;
    }

    /**
     * Static, so the flag applies to the whole process rather than to one instance.
     */
    public static void setSupDb( boolean bSup ) {
        mbSupDb = bSup;
    }

    public static boolean getSupDb() {
        return mbSupDb;
    }

    /**
     * Pure pass-through to SciIm. It does not touch either manager, so it works whether or not
     * init created them.
     */
    public boolean isSupOfflineSend() {
        return SciIm.isSupOfflineSend();
    }

    /**
     * * 获取网络当前图片的最大size，单位：Byte * @return long
     */
    public long getMaxImageShareSize() {
        // Each call asks SciIm again and nothing is cached, so a changed network limit is seen on
        // the next call; the same holds for the file limit below.
        return SciIm.imShareGetMaxImageSize();
    }

    /**
     * * 获取网络当前非图片的最大size，单位：Byte * @return long
     */
    public long getMaxFileShareSize() {
        return SciIm.imShareGetMaxFileSize();
    }

    /**
     * Whether support offline share feature
     */
    public boolean isSupOfflineShare() {
        // The offline-share and 2G-share capability queries are direct SciIm reads with no
        // fallback value of their own.
        return SciIm.imShareIsSupOffline();
    }

    /**
     * * Whether support 2/2.5G share feature
     */
    public boolean isSupShareAt2G() {
        return SciIm.imShareIsSupAt2G();
    }

    /**
     * Time conversions are done by SciIm. UTCToLocalTimeSec is also used by onReceiveMissCall,
     * which multiplies its result by 1000 to get milliseconds.
     */
    public String UTCToLocalTime(long itime) {
        return SciIm.UTCToLocalTime(itime);
    }

    public long UTCToLocalTimeSec(long itime) {
        return SciIm.UTCToLocalTimeSec(itime);
    }

    /**
     * Parses a GMT time string into a UTC value through SciIm; the accepted string format is
     * whatever SciIm accepts.
     */
    public long convertGMTToUTC(String strTime) {
        return SciIm.convertGMTToUTC(strTime);
    }

    /**
     * 新建群发聊天
     *
     * @param member
     *            群成员
     *
     * @return 群发聊天
     */
    protected MassConversation initiateMassChat(List<String> member) {
        // A null list and an empty list both return null before anything is logged or the manager
        // is touched.
        if (member == null) {
            return null;
        }
        if (member.size() < 1) {
            return null;
        }
        Iterator<String> i = member.iterator();
        StringBuffer sb = new StringBuffer();
        while (i.hasNext()) {
            sb = sb.append(i.next() + ", ");
        }
        this.logger.debug("Initiate mass chat. members: " + sb.toString());

        if (mImManager == null) {
            return null;
        }
        // The manager may return null. That case is only logged as an error, and the null reaches
        // the caller unchanged.
        MassConversation maConverSation = mImManager
                .initiateMassChat(member);
        if (maConverSation != null) {
            logger.debug("Initiate mass chat. threadId: "
                    + maConverSation.threadId);
        } else {
            logger.error("Initiate a null mass chat.");
        }
        return maConverSation;
    }

    /**
     * Send display indicator for a received message
     */
    protected void sendDisplayIndicator(String strRemoteContact,
            long lMessageId, boolean bImdpEnabled) {
        this.logger.debug("Sending display indicator for received message, ID = "
                + lMessageId);

        if (mImManager == null) {
            return;
        }
        // A null contact is dropped silently, after the log line above has already been written;
        // an empty string still goes through.
        if (null == strRemoteContact) {
            return;
        }
        mImManager.sendDisplayIndicator(strRemoteContact,
                lMessageId, bImdpEnabled);
    }

    /**
     *  Send display report
     */
    protected void sendDisplay(long msgId, String strRemoteContact) {
        LogApi.i(TAG, "sendDisplay messageId : " + msgId
                + " receiver : " + strRemoteContact);
        if (mImManager == null) {
            return;
        }
        // Unlike sendDisplayIndicator, the empty string is rejected as well, since
        // TextUtils.isEmpty covers both null and empty.
        if (TextUtils.isEmpty(strRemoteContact)) {
            return;
        }
        mImManager.sendDisplay(msgId, strRemoteContact);
    }

    /**
     * Is Composing
     */
    public int sendComposingStatus(String PhoneNumber) {
        // Always returns 0, whether or not the manager exists, so the result says nothing about
        // whether the status was sent; the group variant below behaves the same.
        if (mImManager != null) {
            mImManager.sendComposingStatus(PhoneNumber);
        }
        return 0;
    }

    /**
     * group Is Composing
     */
    public int sendGroupComposingStatus(String groupName) {
        if (mImManager != null) {
            mImManager.sendGroupComposingStatus(groupName);
        }
        return 0;
    }

    /**
     * Add IM session event listener: ChatActivity
     */
    public void addComposingStatusEventListener(
            String contact, IComposingStatusEventListener listener) {
        // The contact is stored as the RemoteCallbackList cookie. onReceiveComposingStatus
        // compares incoming URIs against that cookie, so a listener hears only about the contact
        // it registered with. A null listener is ignored.
        if (null != listener) {
            mIComposingStatusEventListeners.register(listener, contact);
        }
    }

    /**
     * Remove IM session event listener: ChatActivity
     */
    public void removeComposingStatusEventListener(IComposingStatusEventListener listener) {
        // Unregistering removes the listener together with its cookie from later composing
        // broadcasts; a null listener is ignored.
        if (null != listener) {
            mIComposingStatusEventListeners.unregister(listener);
        }
    }

    /**
     * Returns null for a null or empty participant list, or when the chat manager is absent.
     * Otherwise it returns the group name chosen by the manager. Participants are first converted
     * to ChatMemberEntry objects carrying URI and name.
     */
    protected String initiateGroupChat(String strSubject, List<Participant> participant) {
        if (participant == null) {
            return null;
        }
        if (participant.size() < 1) {
            return null;
        }

        // Elements must be non-null, since getUri is called on each one while the log line is
        // built.
        Iterator<Participant> i = participant.iterator();
        StringBuffer sb = new StringBuffer();
        while (i.hasNext()) {
            sb = sb.append(i.next().getUri() + ", ");
        }
        this.logger.debug("Initiate group chat session. Participant: "
                + sb.toString());

        if (mImManager == null) {
            return null;
        }

        List<ChatMemberEntry> listChatMember =
                translateParticipantToChatMemberInfo(participant);
        String strGroupName = mImManager
                .initiateGroupChat(strSubject, listChatMember);

        logger.debug("Initiate group chat. group name: " + strGroupName + " subject:" + strSubject);
        return strGroupName;
    }

    /**
     * retrieve group chat
     */
    public String retrieveGroupChat(String groupName) {
        this.logger.debug("Retrieve group chat session: groupName = "
                + groupName);
        if (mImManager == null) {
            return null;
        }

        // Returns null when the manager is absent; otherwise it returns whatever identifier the
        // manager gives for the named group.
        return mImManager.retrieveGroupChat(groupName);
    }

    public void registerFileTransferListener(FileTransferListener listener) {
        // Duplicates are allowed: a listener added twice is called twice by handleFileStarted.
        mFileTransferListener.add(listener);
    }

    public void removeFileTransferListener(FileTransferListener listener) {
        // List.remove drops only the first match, so a listener that was added twice needs two
        // removals.
        if (mFileTransferListener.contains(listener)) {
            mFileTransferListener.remove(listener);
        }
    }

    public void registerGroupListener(GroupChatEventListener listener) {
        // Same duplicate rule as the file transfer listeners: a group listener added twice
        // receives every group event twice.
        mGcSessions.add(listener);
    }

    public void removeGroupListener(GroupChatEventListener listener) {
        if (mGcSessions.contains(listener)) {
            mGcSessions.remove(listener);
        }
    }

    /**
     * 将群标记为活动群
     * @param groupName
     */
    protected void registerActiveGroup(String groupName) {
        this.logger.debug("registerActiveGroup: groupName = "
                + groupName);
        // Each manager is told independently, so if one is absent the other is still updated;
        // removeActiveGroup follows the same rule.
        if (mImManager != null) {
            mImManager.registerActiveGroup(groupName);
        }
        if (mFtManager != null) {
            mFtManager.registerActiveGroup(groupName);
        }
    }

    /**
     * 取消群的活动标记
     * @param groupName
     */
    protected void removeActiveGroup(String groupName) {
        this.logger.debug("removeActiveGroup: groupName = "
                + groupName);
        if (mImManager != null) {
            mImManager.removeActiveGroup(groupName);
        }
        if (mFtManager != null) {
            mFtManager.removeActiveGroup(groupName);
        }
    }

    /**
     * Whether the group is a permanent group
     */
    public boolean isPremanentGroup(String sGroupName) {
        // Returns false when the manager is absent. leaveGroup, exitGroup and
        // clearGroupChatHistory call the manager's own isPremanentGroup to decide whether group
        // file sessions are cancelled first.
        if (mImManager == null) {
            return false;
        }
        return mImManager.isPremanentGroup(sGroupName);
    }

    /**
     * Update group subject
     */
    public void updateGroupSubject(String groupName, String subject) {
        this.logger.debug("Update group: groupName = " + groupName
                + " subject = " + subject);
        if (mImManager != null) {
            mImManager.updateGroupSubject(groupName, subject);
        }
    }

    /**
     * Modify group subject
     */
    public void modifyGroupSubject(String groupName, String subject) {
        this.logger.debug("modify group: groupName = " + groupName
                + " subject = " + subject);
        if (mImManager != null) {
            this.logger.debug("modify group: use modify[new]");
            mImManager.modifyGroupSubject(groupName, subject);
        }
    }

    /**
     * modify itsself display name
     * @param groupName
     * @param strPartname
     */
    public void modifyGroupMyDispName(String groupName, String strPartname) {
        if (mImManager != null) {
            mImManager.modifyGroupMyDispName(groupName, strPartname);
        }
    }

    /**
     * Leave group
     */
    protected void leaveGroup(String groupName) {
        this.logger.debug("Leave group: groupName = " + groupName);
        // Ordering matters. For a permanent group, cached file sessions are cancelled with execute
        // true before the leave request, which drops them from the session map first. Other groups
        // go straight to leaveGroupChat.
        if (mImManager != null) {
            // 1. premanent group: Cancel all group session
            if (mImManager.isPremanentGroup(groupName)) {
                // If is premanent group, then cancel all group file transfer
                cancelAllGroupFileSession(groupName, true);
            }

            // 2. Leave group
            mImManager.leaveGroupChat(groupName);
        }
    }

    /**
     * Dismiss group
     */
    protected void dismissGroup(String groupName, boolean ifStoreFwMode) {
        // An empty name is only logged; the call still goes on to the manager.
        if (TextUtils.isEmpty(groupName)) {
            LogApi.d("TAG", "dismissGroup groupName is null");
        }
        this.logger.debug("Dismiss group: groupName = " + groupName);
        if (mImManager != null) {
            // dismissGroup and exitGroup share exitGroupChat. The third argument is true here and
            // false in exitGroup, and this path does not cancel group file sessions first.
            mImManager.exitGroupChat(groupName, ifStoreFwMode, true);
        }
    }

    /**
     * Exit group
     */
    protected void exitGroup(String groupName, boolean ifStoreFwMode,
            long lThreadId) {
        this.logger.debug("exit group: groupName = "
                + groupName);
        // For a permanent group, cached group file sessions are cancelled first. Then, if
        // ifStoreFwMode is set, every file path stored for thread lThreadId is looked up through
        // MessageTable's content resolver and deleted before exitGroupChat runs. Other groups skip
        // both steps.
        if (mImManager != null) {
            // 1. premanent group: Cancel all group session before exit group
            if (mImManager.isPremanentGroup(groupName)) {
                // If is premanent group, then cancel all group file transfer
                // session & delete the files of the conversation
                cancelAllGroupFileSession(groupName, true);
                if (ifStoreFwMode) {
                    FileTransUtils.FileDeleteUtils.deleteFileList(
                            FileTransferTable.getAllFilePathInConversation(
                                    MessageTable.mContentResolver, lThreadId,
                                    2));
                }
            }

            // 2. Exit group
            mImManager.exitGroupChat(groupName, ifStoreFwMode, false);
        }
    }

    /**
     * Delete group
     *
     * @param threadId
     */
    public void deleteGroup(long threadId) {
        this.logger.debug("delete group: threadId = " + threadId);
        if (mImManager != null) {
            // Deletion is by thread id only; unlike leave and exit, no group file sessions are
            // cancelled here.
            mImManager.deleteGroupChat(threadId);
        }
    }

    /**
     * Clear Group chat Message
     *
     * @param groupName 群名称
     * @param threadId 会话ID
     */
    protected int clearGroupChatHistory(String groupName, long threadId) {
        // Returns -1, not 0, when the manager is absent. Otherwise it returns the manager's result
        // for clearing thread threadId.
        if (mImManager == null) {
            return -1;
        }

        // isPremanentGroup is asked twice, once for this log line and once for the branch below.
        LogApi.d("TAG", "clearGroupChatHistory, groupName : " + groupName + " isPremanentGroup : "
                + mImManager.isPremanentGroup(groupName));
        // When the group for permanent group
        if (mImManager.isPremanentGroup(groupName)) {
            // Cached group file sessions are cancelled before history is cleared, and only for
            // permanent groups.
            cancelAllGroupFileSession(groupName, true);
        }
        return mImManager.clearGroupChatHistory(threadId);
    }

    /**
     * Send Group message
     */
    public long sendGroupTextMessage(String groupName, String text, Intent intent) {
        this.logger.debug("Send text message to chat group: groupName = " + groupName);
        if (mImManager == null) {
            return 0l;
        }

        // Same contract as the one-to-one send: 0 without a manager, otherwise the manager's
        // message id.
        long msgId = mImManager.sendGroupTextMessage(groupName, text, intent);

        return msgId;
    }

    /**
     * Send Group message ext
     *
     * @param groupName 群名称
     * @param text 文本内容
     * @param msgId 消息ID
     * @param intent 通知界面控制Intent
     *
     * @return 成功： msgId 失败： 0
     */
    public long sendGroupTextMessageExt(String groupName, String text, String msgId, Intent intent) {
        this.logger.debug("Send text message Ext to chat group: groupName = " + groupName);
        if (mImManager == null) {
            return 0l;
        }

        // msgId here is a caller-supplied string that is passed through; the returned long comes
        // from the manager.
        long msgId1 = mImManager.sendGroupTextMessageExt(groupName, text, msgId, intent);
        return msgId1;
    }

    /**
     * Send text message to chat group as fail
     */
    public long sendGroupTextMessageAsFail(String groupName, String text) {
        this.logger.debug("Fail Send text message to chat group: groupName = " + groupName);
        if (mImManager == null) {
            return 0l;
        }

        // Records a group text as failed through the manager and returns its record id; this class
        // makes no send attempt for it.
        long lRecordId = mImManager.sendGroupTextMessageAsFail(groupName, text);

        return lRecordId;
    }

    /**
     * 重发群消息
     *
     * @param groupName 群名称
     * @param lRecord 消息记录ID
     * @param strInfo 新消息数据
     *
     * @return 重发结果 成功：lRecord 失败： 0
     */
    public long resendGroupTextMessage(String groupName, long lRecord, String strInfo) {
        this.logger.debug("reSend text message to chat group: groupName = " + groupName
                + ", msgId=" + lRecord);
        if (mImManager == null) {
            return 0l;
        }

        // Returns 0 without a manager, otherwise the manager's result, which the doc above gives
        // as lRecord on success.
        return mImManager.resendGroupTextMessage(groupName, lRecord, strInfo);
    }

    /**
     * reSend text message to chat group
     */
    public long resendGroupTextMessageExt(String groupName, long lRecord, String strInfo) {
        this.logger.debug("reSend text message to chat group: groupName = " + groupName
                + ", msgId=" + lRecord);
        if (mImManager == null) {
            return 0l;
        }

        return mImManager.resendGroupTextMessageExt(groupName, lRecord, strInfo);
    }

    /**
     * Send Group message
     */
    public long sendGroupLocationMessage(String groupName, String locationInfo, long threadId) {
        this.logger.debug("Send Location message to chat group: groupName = "
                + groupName + ", locationInfo = " + locationInfo);
        if (mImManager == null) {
            return 0l;
        }
        // threadId is passed through so the manager can attach the location message to that
        // conversation.
        long msgId = mImManager.sendGroupLocationMessage(groupName, locationInfo, threadId);

        return msgId;
    }

    /**
     * Send Location message to chat group as fail
     */
    public long sendGroupLocationMessageAsFail(String groupName, String locationInfo) {
        this.logger.debug("Fail Send Location message to chat group: groupName = "
                + groupName + ", locationInfo = " + locationInfo);
        if (mImManager == null) {
            return 0l;
        }

        long lRecordId = mImManager.sendGroupLocationMessageAsFail(groupName, locationInfo);

        return lRecordId;
    }

    /**
     * Add participant to group session
     */
    protected void addParticipants(String groupName, List<Participant> participants) {
        // A null group name, a null list or an empty list each return without calling the manager.
        // The count is logged only after the null checks, so an empty list is still logged.
        if (groupName == null) {
            return;
        }

        if (participants == null) {
            return;
        }

        this.logger.debug("Add participants: groupName = "
                + groupName + ", count = " + participants.size());
        if (participants.size() < 1) {
            return;
        }

        if (mImManager != null) {

            List<ChatMemberEntry> listChatMember =
                    translateParticipantToChatMemberInfo(participants);
            mImManager.addGroupChatMember(groupName,
                    listChatMember);
        }
    }

    /**
     * Remove participant from group session
     */
    public void removeParticipants(String groupName, List<Participant> participants) {
        // Same guards as addParticipants; the members are converted the same way before the
        // manager removes them.
        if (groupName == null) {
            return;
        }

        if (participants == null) {
            return;
        }

        this.logger.debug("Remove participants: groupName = "
                + groupName + ", count = " + participants.size());

        if (participants.size() < 1) {
            return;
        }

        if (mImManager != null) {
            List<ChatMemberEntry> listChatMember =
                    translateParticipantToChatMemberInfo(participants);
            mImManager.removeGroupChatMember(groupName,
                    listChatMember);
        }
    }

    /**
     * Transfer chairman right to participant
     */
    public void transferChairRight(String groupName, Participant participant) {
        // An empty group name or a null participant ends the call before the manager is used.
        if ((TextUtils.isEmpty(groupName)) || (participant == null)) {
            LogApi.d("TAG", "transferChairRight groupName or participant is null");
            return;
        }
        this.logger.debug("Transfer chairman right to participant: groupName = "
                + groupName + ", participant = " + participant.getUri());

        if (mImManager != null) {
            // The single converter fills one ChatMemberEntry with URI and name, the same fields
            // the list converter fills.
            ChatMemberEntry chatMember = translateParticipantToChatMemberSingle(participant);
            mImManager.transferGroupRight(groupName,
                    chatMember);
        }
    }

    /**
     * Builds a fresh location file path, creates its parent folder if needed, and asks the file
     * manager to send locationInfo as a mass location transfer. The manager fills llMessageId[0],
     * which becomes the session's message id. The session is registered with file type 5 and chat
     * type 3.
     */
    public IFileTransferSession transferMassLocaionFile(long lThreadId,
            List<String> toContacts, String locationInfo) {
        if (mImManager == null) {
            return null;
        }

        // A new contribution id is made for each send; it is passed to the manager and stored on
        // the session.
        String strContributionID = SciIm.imGenerateGlobalGrpId();

        // The name is the current milliseconds plus .xml, for example 12345.xml. Two sends within
        // the same millisecond build the same path.
        String curTime = System.currentTimeMillis() + LOCATION_SUFFIX_NAME;
        String strFileName = SysApi.DEFAULT_FILE_STORED_LOCATION + "/sentLocation/" + curTime;
        File locFile = new File(strFileName);
        // The log runs whenever mkdirs returns false, which covers both a failed create and a
        // folder that already exists. In neither case does the method stop.
        if ((!locFile.exists()) && (!locFile.getParentFile().mkdirs())) {
            LogApi.i("transferMassFile", "make locaion mkdirs");
        }
        // Single-element array used as an out parameter: the manager writes the new message id
        // into slot 0.
        long[] llMessageId = {
                0
        };
        long recordId = mFtManager
                .transferMassLocationFile(lThreadId, toContacts, locationInfo,
                        strFileName, 5, 0, 0,
                        llMessageId, null, strContributionID, null);

        IFileTransferSession fileSession = createFileTransferSession(recordId,
                null, strFileName, 5, llMessageId[0], 3,
                false, null, false, strContributionID, null);

        return fileSession;
    }

    public IFileTransferSession transferGroupLocationFile(String groupName,
            String locationText, long fileDbId, int replaceRecordId) {
        LogApi.d(TAG, "transferGroupLocationFile mImManager:" + mImManager
                + ", groupName:" + groupName + ", locationText:" + locationText + ", fileDbId:"
                + fileDbId);

        // Both managers are needed here; if either is missing the method returns null.
        if ((null == mImManager) || (null == mFtManager)) {
            return null;
        }
        long[] llMessageId = {
                0
        };
        long lFileRecordId;

        String strContributionID = SciIm.imGenerateGlobalGrpId();

        String curTime = System.currentTimeMillis() + LOCATION_SUFFIX_NAME;
        String strFileName = SysApi.DEFAULT_FILE_STORED_LOCATION + "/sentLocation/" + curTime;

        File locFile = new File(strFileName);
        if ((!locFile.exists()) && !(locFile.getParentFile().mkdirs())) {
            LogApi.i("transferMassFile", "make locaion mkdirs");
        }

        // setWaitGroupFileMessage decides between storing and sending. When it returns true the
        // location is not sent now: an existing record (fileDbId > 0) is reset, otherwise a new
        // record is added. The session is then created with waiting true, and reSendAllGroupFile
        // sends it later when a created or invited event arrives.
        boolean waiting = mImManager.setWaitGroupFileMessage(groupName, strFileName);
        if (waiting) {
            if (fileDbId > 0) {
                lFileRecordId = mFtManager.resetTransferGroupFileToDb(
                        groupName, fileDbId, llMessageId, 5);
            } else {
                lFileRecordId = mFtManager.addTransferGroupLocationFileViaFtToDb(
                        groupName, strFileName, 5, 0,
                        llMessageId, null, strContributionID, null, null,
                        locationText);
            }
        } else {
            // When the file is not held back, location via file transfer is used only if the file
            // manager's setting allows it. Otherwise the method returns null and creates no
            // session, leaving the caller to send the location some other way.
            if (!getInstance().getIsSupGroupLocationViaFt()) {
                LogApi.d(TAG,
                        "transferGroupLocationFile the group chat is activity, use MSRP to send location");
                return null;
            }
            lFileRecordId = mFtManager.transferGroupLocationFile(groupName,
                    strFileName, 5, 0, fileDbId, llMessageId,
                    null, strContributionID, null, locationText, replaceRecordId);
        }
        // Chat type 2 makes the session record waiting and preview; the preview is null on this
        // path.
        IFileTransferSession fileSession = createFileTransferSession(lFileRecordId, groupName,
                strFileName, 5, llMessageId[0], 2, waiting, null, false,
                strContributionID, null);
        return fileSession;
    }

    /**
     * * 群发图片 * @param toContacts 收信地址 * @param filepath 文件路径 * @param
     * preview 预览图 * @return IFileTransferSession
     */
    public IFileTransferSession transferMassImageFile(long lThreadId,
            List<String> toContacts, String filepath, long lDbRecord,
            String preview) {
        // A missing preview is generated from the image before any check, so compression runs even
        // when the method then returns null.
        if (TextUtils.isEmpty(preview)) {
            preview = SysApi.BitmapUtils.createBitMapCompressFile(mContext,filepath);
        }

        if (mImManager == null) {
            return null;
        }

        String strContributionID = SciIm.imGenerateGlobalGrpId();

        long[] llMessageId = {
                0
        };
        // File type 0 and duration 0 on this path. The manager fills llMessageId[0] and returns
        // the record id that keys the session.
        long recordId = mFtManager.transferMassFile(lThreadId, toContacts,
                filepath, 0, 0, lDbRecord, llMessageId, preview, strContributionID, null);

        // With chat type 3, createFileTransferSession skips the waiting and preview setters, so
        // the preview passed here reaches the manager but is not kept on the session.
        IFileTransferSession fileSession = createFileTransferSession(recordId, null,
                filepath, 0, llMessageId[0], 3,
                false, preview, false, strContributionID, null);

        return fileSession;
    }

    /**
     *
     * @param toContacts
     * @param filepath
     * @param iduration
     * @return
     */
    public IFileTransferSession transferMassPttFile(long lThreadId,
            List<String> toContacts, String filepath, int iduration,
            long lDbRecord) {
        this.logger.debug("transferMassPttFile:  file = " + filepath
                + " fileDbId = " + lDbRecord);

        if (mImManager == null) {
            return null;
        }

        if (mFtManager == null) {
            return null;
        }

        String strContributionID = SciIm.imGenerateGlobalGrpId();

        long[] llMessageId = {
                0
        };
        // The fifth argument carries the voice length on this path; the image and vcard mass paths
        // pass 0 there and transferMassFile passes the replace id.
        long recordId = mFtManager.transferMassFile(lThreadId, toContacts,
                filepath, MESSAGE_TYPE_PTT, iduration, lDbRecord,
                llMessageId, null, strContributionID, null);

        IFileTransferSession fileSession = createFileTransferSession(recordId, null,
                filepath, MESSAGE_TYPE_PTT, llMessageId[0], 3,
                false, null, false, strContributionID, null);

        return fileSession;
    }

    /**
     * 群发名片
     */
    public IFileTransferSession transferMassVcardFile(long lThreadId,
            List<String> toContacts, String filepath, long lDbRecord,
            String preview) {
        this.logger.debug("transferMassVcardFile:  file = " + filepath
                + " fileDbId = " + lDbRecord);

        if (mImManager == null) {
            return null;
        }

        if (mFtManager == null) {
            return null;
        }

        String strContributionID = SciIm.imGenerateGlobalGrpId();
        long[] llMessageId = {
                0
        };
        // The vcard path gives preview to the manager but null to the session; with chat type 3
        // the session would not keep it anyway.
        long recordId = mFtManager.transferMassFile(lThreadId, toContacts,
                filepath, 2, 0, lDbRecord, llMessageId, preview, strContributionID, null);

        IFileTransferSession fileSession = createFileTransferSession(recordId, null,
                filepath, 2, llMessageId[0], 3,
                false, null, false, strContributionID, null);

        return fileSession;
    }

    /**
     * * 群发视频 * @param toContacts * @param filepath * @param preview * @return
     * IFileTransferSession
     */
    public IFileTransferSession transferMassVideoFile(long lThreadId,
            List<String> strContacts, String filepath, long lDbRecord,
            String preview) {
        this.logger.debug("transferMassVideoFile video file: "
                + filepath + " fileDbId = " + lDbRecord
                + ", previewImage: " + preview);

        // An empty path returns null before the thumbnail and duration probe runs.
        if (TextUtils.isEmpty(filepath)) {
            // Non-effective video
            return null;
        }

        int iduration = 0;

        // getVideoImageAndDuration returns a two-slot array. Slot 0 is used as a preview path and
        // slot 1 is cast to an Integer duration. A preview given by the caller wins over the
        // generated one.
        Object[] objs = FileTransferManager
                .getVideoImageAndDuration(MessagingApi.mContext, filepath);
        iduration = (Integer) objs[1];
        preview = TextUtils.isEmpty(preview) ? //
                (String) objs[0] : preview;

        // The contribution id is made only after the probe, so an empty path never uses one up.
        String strContributionID = SciIm.imGenerateGlobalGrpId();

        this.logger.debug("transferMassVideoFile duration = " + iduration
                + ",file:" + filepath + ",previewImage:" + preview);

        long[] llMessageId = {
                0
        };
        long recordId = mFtManager.transferMassFile(lThreadId, strContacts,
                filepath, 4, iduration, lDbRecord,
                llMessageId, preview, strContributionID, null);

        IFileTransferSession fileSession = createFileTransferSession(recordId, null,
                filepath, 4, llMessageId[0],
                3, false, null, false, strContributionID, null);

        return fileSession;
    }

    /**
     * 群发普通文件
     *
     * @param toContacts
     * @param filepath
     * @param lMsgRecordId
     * @param preview
     * @param replaceRecordId
     * @return
     */
    protected IFileTransferSession transferMassFile(long lThreadId,
            List<String> toContacts, String filepath, long lMsgRecordId,
            String preview, int replaceRecordId) {

        LogApi.d(TAG, "transferMassFile mImManager:" + mImManager
                + ", file:" + filepath);

        if (mImManager == null) {
            return null;
        }

        if (mFtManager == null) {
            return null;
        }

        String strContributionID = SciIm.imGenerateGlobalGrpId();
        long[] llMessageId = {
                0
        };
        // replaceRecordId goes in the argument position that the voice and video mass paths use
        // for duration.
        long recordId = mFtManager.transferMassFile(lThreadId, toContacts,
                filepath, 3, replaceRecordId, lMsgRecordId, llMessageId,
                preview, strContributionID, null);
        IFileTransferSession fileSession = createFileTransferSession(recordId, null,
                filepath, 3, llMessageId[0], 3, false,
                preview, false, strContributionID, null);
        return fileSession;
    }

    /**
     * Generic file send to one contact with file type 3. The out slot llLocation[0] supplies the
     * message id only when no database record id was given.
     */
    public IFileTransferSession transferFile(String remoteContact,
            String filePath, long lDbRecordId, String fileTimeStamp, int sfFlag,
            int ptFlag, String preview) {
        this.logger.debug("Transfer generic file to " + remoteContact
                + ", file: " + filePath);

        if (mImManager == null) {
            return null;
        }

        long[] llLocation = {
                0
        };

        // For example, with lDbRecordId 0 and the manager writing 57 into llLocation[0], the
        // session's message id is 57. With lDbRecordId 12 the message id is 12, whatever the slot
        // holds.
        long recordId = mFtManager.transferGenericFile(remoteContact, filePath,
                llLocation, lDbRecordId, fileTimeStamp, sfFlag, ptFlag, preview);

        // Prefer the given db record id as message id
        IFileTransferSession fileSession = createFileTransferSession(recordId,
                remoteContact, filePath, 3,
                lDbRecordId > 0 ? lDbRecordId : llLocation[0]);

        return fileSession;
    }

    /**
     * Resends a location file to one contact with file type 5 and the same message-id choice as
     * transferFile. No new file name is built; filePath is reused.
     */
    public IFileTransferSession retransferLocationFile(String remoteContact,
            String filePath, long lDbRecordId, String fileTimeStamp, int sfFlag,
            int ptFlag) {
        this.logger.debug("retransferLocationFile to " + remoteContact + ", file: "
                + filePath);

        if (mImManager == null) {
            return null;
        }

        long[] llLocation = {
                0
        };

        long recordId = mFtManager.retransferLocationFile(remoteContact, filePath,
                llLocation, lDbRecordId, fileTimeStamp, sfFlag, ptFlag);

        // Prefer the given db record id as message id
        IFileTransferSession fileSession = createFileTransferSession(recordId,
                remoteContact, filePath, 5,
                lDbRecordId > 0 ? lDbRecordId : llLocation[0]);

        return fileSession;
    }

    /**
     * transfer file (ext)
     */
    public IFileTransferSession transferFileExt(String strDestUri, String filePath, long recordId, String fileId) {
        LogApi.i(TAG, "transferFileExt recipient : " + strDestUri + " filePath : " + filePath
                + " msgId : " + recordId + " fileId : " + fileId);

        if (mImManager == null) {
            return null;
        }
        // The caller's recordId becomes the session's message id directly; this path has no out
        // parameter.
        long llRecordId = mFtManager.transferGenericFileExt(strDestUri, filePath,
                recordId, fileId);
        IFileTransferSession fileSession = createFileTransferSession(llRecordId,
                strDestUri, filePath, 3, recordId);

        return fileSession;
    }

    /**
     * transfer location file
     * @param remoteContact
     * @param locationInfo
     * @param lDbRecordId dbid
     * @param replaceRecordId
     * @return
     */
    public IFileTransferSession transferLocationFile(String remoteContact, String locationInfo,
            long lDbRecordId, int replaceRecordId) {
        // Builds the same timestamped location path as the group and mass location paths, then
        // hands the text and the path to the manager.
        this.logger.debug("transferLocationFile to " + remoteContact);

        if (mImManager == null) {
            return null;
        }

        String curTime = System.currentTimeMillis() + LOCATION_SUFFIX_NAME;
        String strFileName = SysApi.DEFAULT_FILE_STORED_LOCATION + "/sentLocation/" + curTime;
        File locFile = new File(strFileName);
        if ((!locFile.exists()) && (!locFile.getParentFile().mkdirs())) {
            LogApi.i("transferLocationFile", "make locaion mkdirs");
        }
        long[] llLocation = {
                0
        };
        long recordId = mFtManager.transferLocationFile(remoteContact,
                locationInfo, strFileName, llLocation, lDbRecordId, replaceRecordId);
        // Location sessions use file type 5, the same code the mass and group location paths pass.
        IFileTransferSession fileSession = createFileTransferSession(recordId,
                remoteContact, strFileName, 5,
                lDbRecordId > 0 ? lDbRecordId : llLocation[0]);
        return fileSession;
    }

    /**
     * transfer vcard file
     * @param remoteContact
     * @param filePath
     * @param lDbRecordId dbid
     * @param preview
     * @return
     */
    public IFileTransferSession transferVcardFile(String remoteContact,
            String filePath, long lDbRecordId, String preview) {
        // Vcard sessions use file type 2. The preview goes to the manager only, because this
        // session is created with the short form, which stores no preview.
        this.logger.debug("Transfer vcard file to " + remoteContact
                + ", file: " + filePath);

        if (mImManager == null) {
            return null;
        }

        long[] llLocation = {
                0
        };

        // create Transfer Session
        long recordId = mFtManager.transferVcardFile(remoteContact, filePath,
                llLocation, lDbRecordId, preview);

        // Prefer the given db record id as message id
        IFileTransferSession fileSession = createFileTransferSession(recordId,
                remoteContact, filePath, 2,
                lDbRecordId > 0 ? lDbRecordId : llLocation[0]);

        return fileSession;
    }

    /**
     * transfer image/faceIco file
     * @param remoteContact
     * @param filePath
     * @param lDbRecordId dbid
     * @param preview
     * @param StrFileId
     * @return
     */
    public IFileTransferSession transferImageFile(String remoteContact,
            String filePath, long lDbRecordId, String preview,
            int lMsgCounter, String StrFileId, int icoTag) {
        // The image path passes file type 0. lMsgCounter, StrFileId and icoTag go only to the
        // manager and are not stored on the session.
        this.logger.debug("Transfer image to " + remoteContact
                + ", file: " + filePath + " msgId = " + lDbRecordId
                + ", previewImage: " + preview
                + " customType : " + icoTag);

        if (mImManager == null) {
            return null;
        }

        long[] llLocation = {
                0
        };
        long recordId = mFtManager.transferImageFile(remoteContact,
                filePath, llLocation, lDbRecordId, preview, lMsgCounter,
                StrFileId, icoTag);
        // Prefer the given db record id as message id
        IFileTransferSession fileSession = createFileTransferSession(recordId,
                remoteContact, filePath, 0,
                lDbRecordId > 0 ? lDbRecordId : llLocation[0]);

        return fileSession;
    }

    /**
     * transfer video file
     * @param remoteContact
     * @param filePath
     * @param lDbRecordId dbid
     * @param preview
     * @return
     */
    public IFileTransferSession transferVideoFile(String remoteContact,
            String filePath, long lDbRecordId, String preview,
            int lMsgCounter, int icoTag) {
        // One-to-one video uses file type 4. Unlike the mass and group video paths there is no
        // thumbnail or duration probe here, so preview is whatever the caller passes.
        this.logger.debug("transferVideoFile to " + remoteContact
                + ", file: " + filePath + " msgId = " + lDbRecordId
                + ", previewImage: " + preview + " customType: " + icoTag);

        if (mImManager == null) {
            return null;
        }

        long[] llLocation = {
                0
        };
        long recordId = mFtManager.transferVideoFile(remoteContact,
                filePath, llLocation, lDbRecordId, preview, lMsgCounter, icoTag);

        // Prefer the given db record id as message id
        IFileTransferSession fileSession = createFileTransferSession(recordId,
                remoteContact, filePath, 4,
                lDbRecordId > 0 ? lDbRecordId : llLocation[0]);

        return fileSession;
    }

    /**
     * transfer ptt file
     * @param remoteContact
     * @param filePath
     * @param ivoiceLen   iDuration
     * @param lDbRecordId dbid
     * @return recordId (dbid if dbid>0, messageid)
     */
    public IFileTransferSession transferPttFile(String remoteContact,
            String filePath, long ivoiceLen, long lDbRecordId, int viocePath) {
        // ivoiceLen is cast to int for the manager, so values above Integer.MAX_VALUE wrap around.
        // viocePath goes to the manager unchanged.
        this.logger.debug("Transfer ptt to " + remoteContact
                + ", file: " + filePath + " msgId = " + lDbRecordId);

        if (mImManager == null) {
            return null;
        }

        long[] llLocation = {
                0
        };
        long recordId = mFtManager.transferPttFile(remoteContact,
                filePath, llLocation, (int) ivoiceLen, lDbRecordId, viocePath);

        // Prefer the given db record id as message id
        IFileTransferSession fileSession = createFileTransferSession(recordId,
                remoteContact, filePath, MESSAGE_TYPE_PTT,
                lDbRecordId > 0 ? lDbRecordId : llLocation[0]);

        return fileSession;
    }


    /**
     * 新建文件交换
     * @param remoteContact
     * @param fileName
     * @return
     */
    private FileTransferSession createFileTransferSession(long sessionId,
            String remoteContact, String fileName, int filetype, long msgId) {
        // Short form for one-to-one sessions: chat type 1, not waiting, no preview, not a received
        // session, and no contribution or reply-to ids.
        return createFileTransferSession(sessionId, remoteContact, fileName,
                filetype, msgId, 1, false, null, false, null, null);
    }

    /**
     * 新建文件交换 (last parameter is preview image)
     * @param sessionId dbid
     * @param remoteContact contact uri, group name
     * @param fileName file path
     * @param msgId message id
     * @param filetype ptt, file, image, disptram, vcard, video
     * @param chatType 2 = group chat
     * @param waiting wheather wait for create group chat activate...
     * @param preImage the path of image preview
     * @param bIsSlideMaterialAbbre whether this is a received session
     * @return FileTransferSession class
     */
    private FileTransferSession createFileTransferSession(long sessionId,
            String remoteContact, String fileName, int filetype,
            long msgId, int chatType, boolean waiting, String preImage,
            boolean bIsSlideMaterialAbbre, String strContributionID, String strReplyToContID) {
        // sessionId serves as both session id and record id, and it is the key the session is
        // stored under below.
        FileTransferSession session = new FileTransferSession(
                sessionId, this);

        session.setSessionId(sessionId);
        session.setRemoteContact(remoteContact);
        session.setFileName(fileName);
        session.setMessageID(msgId);
        session.setRecordId(sessionId);
        session.setFiletype(filetype);
        session.setReceivedSession(bIsSlideMaterialAbbre);
        session.setContributionId(strContributionID);
        session.setReplyToContId(strReplyToContID);
        // Only chat type 2 records chat type, waiting and preview. For any other value these
        // setters are skipped, so the session keeps whatever defaults FileTransferSession has.
        if (2 == chatType) {
            session.setChatType(chatType);
            session.setWaiting(waiting);
            session.setCompressImage(preImage);
        }

        logger.debug("createFileTransferSession() " + "recipient:"
                + remoteContact + ", messageId: " + msgId
                + " recordId:" + sessionId + "file:" + fileName);

        // put replaces any session already stored under the same id, so a reused record id drops
        // the older session object from tracking.
        mFtSessions.put(sessionId, session);

        return session;
    }

    /**
     * Records a failed one-to-one share through the file manager and returns its record id, or 0
     * without a manager. No session is created, and lobject is narrowed to int.
     */
    public long transferShareFileAsFailed(String remoteContact,
            String fileName, long lobject, int filetype, String preview) {
        this.logger.debug("transferShareFileAsFailed contact = "
                + remoteContact + ", file: " + fileName + ",previewImage:" + preview);

        if (mFtManager == null) {
            return 0;
        }

        long lRecordId = mFtManager.transferShareFileAsFailed(remoteContact,
                fileName, (int) lobject, filetype, preview);

        return lRecordId;
    }

    /**
     * 群聊中传输图片
     * @param groupName
     * @param filePath
     * @param lDbRecord
     * @param preview
     * @return
     */
    public IFileTransferSession transferGroupImageFile(String groupName,
            String filePath, long lDbRecord, String preview) {
        this.logger.debug("Transfer image to " + groupName + ", file: "
                + filePath + " fileDbId = " + lDbRecord + ", previewImage: "
                + preview);
        // Get picture preview image address
        preview = TextUtils.isEmpty(preview) ? //
                SysApi.BitmapUtils.createBitMapCompressFile(mContext,filePath) : preview;

        // Image group sends go through the shared private transferGroupFile with file type 0 and
        // duration 0.
        return transferGroupFile(groupName, filePath, 0, 0,
                lDbRecord, preview);
    }

    public IFileTransferSession transferGroupPttFile(String groupName,
            String filePath, int iVoiceLen, long lDbRecord) {
        this.logger.debug("Transfer ptt to " + groupName + ", file: "
                + filePath + " fileDbId = " + lDbRecord);
        this.logger.debug("sa_SendGroupPtt: goupName = " + groupName
                + " file = " + filePath + " fileDbId = " + lDbRecord);
        // Voice clips pass their length as the duration argument, with no preview.
        return transferGroupFile(groupName, filePath, MESSAGE_TYPE_PTT,
                iVoiceLen, lDbRecord, null);
    }

    public IFileTransferSession transferGroupVcardFile(String groupName,
            String filePath, long lDbRecord, String preview) {
        this.logger.debug("Transfer vcard to " + groupName + ", file: "
                + filePath + " fileDbId = " + lDbRecord);
        return transferGroupFile(groupName, filePath, 2, 0,
                lDbRecord, preview);
    }

    public IFileTransferSession transferGroupVideoFile(String groupName,
            String filePath, long lDbRecord, String preview) {
        this.logger.debug("Transfer video to " + groupName + ", file: "
                + filePath + " fileDbId = " + lDbRecord + ", previewImage: "
                + preview);

        // Same empty-path guard and thumbnail and duration probe as transferMassVideoFile.
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        Object[] objs = FileTransferManager
                .getVideoImageAndDuration(MessagingApi.mContext, filePath);
        int iduration = (Integer) objs[1];
        preview = TextUtils.isEmpty(preview) ? //
                (String) objs[0] : preview;

        this.logger.debug("transferGroupVideoFile() duration = " + iduration
                + ",file:" + filePath + ",previewImage:" + preview);
        return transferGroupFile(groupName, filePath, 4, iduration,
                lDbRecord, preview);
    }

    public IFileTransferSession transferGroupFile(String groupName,
            String filePath, long lDbRecord, String preview, int replaceRecordId) {
        this.logger.debug("Transfer file to " + groupName + ", file: "
                + filePath + " fileDbId = " + lDbRecord);
        // replaceRecordId is carried in the duration position of the private overload, as in
        // transferMassFile.
        return transferGroupFile(groupName, filePath, 3, replaceRecordId,
                lDbRecord, preview);
    }

    public IFileTransferSession retransferGroupLocationFile(String groupName,
            String filePath, long lDbRecord, String preview, int replaceRecordId) {
        this.logger.debug("retransferGroupLocationFile to " + groupName + ", file: "
                + filePath + " fileDbId = " + lDbRecord);
        // A group location retransfer reuses the generic group path with file type 5 and the
        // caller's existing file.
        return transferGroupFile(groupName, filePath, 5, replaceRecordId,
                lDbRecord, preview);
    }

    /**
     * 群聊中传输文件；群未激活时先存库等待重发
     */
    private IFileTransferSession transferGroupFile(String groupName,
            String filePath, int filetype, int iduration, long lDbRecord,
            String preview) {
        LogApi.d(TAG, "transferGroupFile mImManager:" + mImManager
                + ", groupName:" + groupName + ", file:" + filePath);

        if (mImManager == null) {
            return null;
        }

        if (mFtManager == null) {
            return null;
        }

        long[] llMessageId = {
                0
        };
        String strContributionID = SciIm.imGenerateGlobalGrpId();
        // When this returns true the file is stored, not sent. An existing record is reset when
        // lDbRecord > 0; otherwise a new one is added with the new contribution id. Either way the
        // session is registered as waiting, and reSendAllGroupFile sends it when a created or
        // invited event arrives with non-empty file settings. When it returns false the file is
        // sent now.
        boolean waiting = mImManager.setWaitGroupFileMessage(groupName, filePath);
        long lFileRecordId;
        if (waiting) {
            lFileRecordId = lDbRecord > 0
                    ? mFtManager.resetTransferGroupFileToDb(groupName, lDbRecord,
                            llMessageId, filetype)
                    : mFtManager.addTransferGroupFileToDb(groupName, filePath,
                            filetype, iduration, llMessageId, preview,
                            strContributionID, null, null);
        } else {
            lFileRecordId = mFtManager.transferGroupFile(groupName, filePath,
                    filetype, iduration, lDbRecord, llMessageId, preview,
                    strContributionID, null);
        }

        // Chat type 2 is what makes reSendAllGroupFile and cancelAllGroupFileSession consider this
        // session; both match it by the group name stored as its remote contact.
        IFileTransferSession fileSession = createFileTransferSession(lFileRecordId,
                groupName, filePath, filetype, llMessageId[0], 2, waiting,
                preview, false, strContributionID, null);
        return fileSession;
    }

    public long transferGroupImageFileAsFail(String groupName, String filePath) {
        // The preview is always generated from filePath, because this overload takes none.
        return transferGroupFileAsFail(groupName, filePath, 0, 0,
                SysApi.BitmapUtils.createBitMapCompressFile(mContext, filePath));
    }

    public long transferGroupPttFileAsFail(String groupName, String filePath, int iVoiceLen) {
        return transferGroupFileAsFail(groupName, filePath, MESSAGE_TYPE_PTT, iVoiceLen);
    }

    public long transferGroupVideoFileAsFail(String groupName, String filePath) {
        // The video probe is used here only for its duration; the thumbnail in slot 0 is dropped.
        Object[] objs = FileTransferManager
                .getVideoImageAndDuration(MessagingApi.mContext, filePath);
        return transferGroupFileAsFail(groupName, filePath, 4, (Integer) objs[1]);
    }

    public long transferGroupVcardFileAsFail(String groupName, String filePath, String preview) {
        return transferGroupFileAsFail(groupName, filePath, 2, 0, preview);
    }

    public long transferGroupFileAsFail(String groupName, String filePath, String preview) {
        return transferGroupFileAsFail(groupName, filePath, 3, 0, preview);
    }

    /**
     * Types without a preview, such as voice and video, come through this overload with a null
     * preview.
     */
    private long transferGroupFileAsFail(String groupName, String filePath,
            int filetype, int iduration) {
        return transferGroupFileAsFail(groupName, filePath, filetype, iduration, null);
    }

    private long transferGroupFileAsFail(String groupName, String filePath,
            int filetype, int iduration, String preview) {
        // Returns 0 without a file manager. Otherwise it returns the record id of a file stored
        // directly as failed; the message id written to llMessageId[0] is only logged.
        long lRecordId = 0;
        if (mFtManager != null) {
            long[] llMessageId = {
                    0
            };
            lRecordId = mFtManager.addTransferGroupFileToDbAsFail(groupName, filePath,
                    filetype, iduration, llMessageId, preview);
            this.logger.debug("Transfer fail file to " + groupName + ", messageId: "
                    + llMessageId[0] + " recordId = " + lRecordId);
        }
        return lRecordId;
    }

    public IFileTransferSession getFileTransferSession(long sessionId) {
        // Unknown ids give null.
        return mFtSessions.containsKey(sessionId) ? mFtSessions.get(sessionId) : null;
    }

    /**
     * Returns the binders of the sessions tracked at the time of the call. Because
     * ConcurrentHashMap views are weakly consistent, sessions added or removed during the loop may
     * or may not appear. Any exception is rethrown as ServerApiException with the original
     * message.
     */
    public List<IBinder> getFileTransferSessions() throws RemoteException {
        try {
            Collection<FileTransferSession> sList = mFtSessions.values();
            ArrayList<IBinder> result = new ArrayList<IBinder>(sList.size());
            for (FileTransferSession session : sList) {
                if (session != null) {
                    result.add(session.asBinder());
                }
            }
            return result;
        } catch (Exception e) {
            throw new ServerApiException(e.getMessage());
        }
    }

    @Override
    public void onReceiveIncomingMessage(long sessionId, long msgId,
                                         String fromdisp,
                                         String fromPuri, String text, String imdpMsgCode,
                                         String sTo) {
    }

    @Override
    public void onReceiveComposingStatus(String strRemoteContact,
            boolean isComposing) {
        logger.info("Receive composing status from " + strRemoteContact);
        // beginBroadcast must be paired with finishBroadcast below, which is why RemoteException
        // is caught per listener inside the loop. Only listeners whose cookie matches
        // strRemoteContact under SysApi.PhoneUtils.compareUri are called, and they receive their
        // own cookie, not the incoming URI.
        int size = mIComposingStatusEventListeners.beginBroadcast();
        for (int i = 0; i < size; i++) {
            try {
                String cookie = (String)
                        mIComposingStatusEventListeners.
                        getBroadcastCookie(i);
                logger.info("Receive composing status 1 contact "
                        + cookie);
                if (SysApi.PhoneUtils.compareUri(strRemoteContact, cookie)) {
                    logger.info("Receive composing status 2 contact "
                            + cookie);
                    if (mIComposingStatusEventListeners.
                            getBroadcastItem(i) != null) {
                        mIComposingStatusEventListeners.
                        getBroadcastItem(i).handleIsComposingEvent(
                                cookie, isComposing);
                    }
                }
            } catch (RemoteException e) {
                logger.error("Can't notify listener", e);
            }
        }
        mIComposingStatusEventListeners.finishBroadcast();
    }

    @Override
    public void onReceiveIncomingGroupMessage(long seq_s, long receivetime,
            String fromdisp, String fromPuri,
            String text, String imdpMsgCode, String strTo, long lmsgrecord) {
    }

    @Override
    public void onChatGroupCreated(String groupName,
            String fileInfoSetting) {
        // A non-empty file setting first replays this group's waiting file sessions, then success
        // is broadcast. A null or empty setting skips the replay.
        if (!TextUtils.isEmpty(fileInfoSetting)) {
            reSendAllGroupFile(groupName);
        }
        broadcastGroupCreateStatus(groupName, true);
    }

    @Override
    public void onChatGroupInvited(String groupName,
            String fileInfoSetting) {
        // Handled exactly like onChatGroupCreated: replay of waiting files when the setting is
        // non-empty, then a success broadcast.
        if (!TextUtils.isEmpty(fileInfoSetting)) {
            reSendAllGroupFile(groupName);
        }
        broadcastGroupCreateStatus(groupName, true);
    }

    @Override
    public void onChatGroupDeleted(String groupName,
            String msgId, boolean state, int reason) {
        // Notify group event
        for (GroupChatEventListener listener : mGcSessions) {
            // Group listeners run before the local broadcast, and a listener that throws stops the
            // broadcast. This callback does not cancel group file sessions.
            listener.onGroupChatDeleted(groupName,
                    msgId);
        }
        SciLog.logNty(TAG, "broadcast EVENT_GROUP_DELETED groupName : "
                + groupName + " state : " + state + " reason : " + reason);

        Intent intent = new Intent("com.huawei.rcs.message.EVENT_GROUP_DELETED");
        intent.putExtra("status", state);
        intent.putExtra("group_id", groupName);
        intent.putExtra("reason", reason);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    @Override
    public void onChatGroupMemberUpdate(String groupName, long lMsgId) {
        // Notify group event
        for (GroupChatEventListener listener : mGcSessions) {
            // Listeners are told only the group name; the member count and the optional message go
            // out in the broadcast that follows.
            listener.onGroupChatMemberUpdate(groupName);
        }
        this.logger.debug("onChatGroupMemberUpdate: groupName = "
                + groupName);
        broadcastGroupMemberChange(groupName, lMsgId);
    }

    @Override
    public void onChatGroupPartpInfoChange(String strGroupName, int iType, List<PeerInfo> peerList) {
        SciLog.logNty(TAG, "EVENT_GROUP_PARTP_INFO_CHANGE "
                + "onChatGroupPartpInfoChange " + " groupName : " + strGroupName
                + " partpInfoType : " + iType);

        Intent intent = new Intent("com.huawei.rcs.message.EVENT_GROUP_PARTP_INFO_CHANGE");
        intent.putExtra("group_id", strGroupName);

        intent.putExtra("param_type_partp_info", iType);
        // The cast throws ClassCastException if the list's class does not implement Serializable.
        intent.putExtra("peer_info", (Serializable) peerList);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    @Override
    public void onChatGroupSubjectChange(String groupName, String sSubject) {
        SciLog.logNty(TAG, "EVENT_GROUP_SUBJECT_CHANGE "
                + "onChatGroupSubjectChange " + " groupName : " + groupName
                + "new subject : " + sSubject);
        // Receivers get the new subject as an extra and do not need to query it.
        Intent intent = new Intent("com.huawei.rcs.message.EVENT_GROUP_SUBJECT_CHANGE");
        intent.putExtra("group_id", groupName);
        intent.putExtra("subject", sSubject);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    @Override
    public void onChatGroupSubjectModifyStat(String strGroupName, boolean bStatus) {
        SciLog.logNty(TAG, "EVENT_GROUP_SUBJECT_MODIFY_RESULT "
                + " groupName : " + strGroupName
                + " modify result : " + bStatus);
        Intent intent = new Intent("com.huawei.rcs.message.EVENT_GROUP_SUBJECT_MODIFY_RESULT");
        intent.putExtra("group_id", strGroupName);
        intent.putExtra("status", bStatus);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    @Override
    public void onChatGroupMemberAdded(String groupName,
            String strPccontact, boolean bStatus) {
        // Notify group event
        for (GroupChatEventListener listener : mGcSessions) {
            // Listeners run first, then the local broadcast, and a listener that throws stops both
            // the rest of the loop and the broadcast; the member-deleted callback below follows
            // the same order.
            listener.onGroupChatMemberAdded(groupName,
                    strPccontact, bStatus);
        }
        broadcastGroupMemberAdded(groupName, bStatus, strPccontact);
    }

    @Override
    public void onChatGroupMemberDeleted(String groupName,
            String strPccontact, boolean bStatus) {
        // Notify group event
        for (GroupChatEventListener listener : mGcSessions) {
            listener.onGroupChatMemberDeleted(groupName,
                    strPccontact, bStatus);
        }
        broadcastGroupMemberRemove(groupName, bStatus, strPccontact);
    }

    /**
     * Broadcast EVENT_GROUP_MEMBER_ADD_RESULT
     * @param strGroupId
     * @param bStatus
     */
    private void broadcastGroupMemberAdded(String strGroupId,
            boolean bStatus, String strPccontact) {
        // Broadcast to Activity
        SciLog.logNty(TAG, "EVENT_GROUP_MEMBER_ADD_RESULT " + "groupId : "
                + strGroupId + " status : " + bStatus);
        Intent intent = new Intent("com.huawei.rcs.message.EVENT_GROUP_MEMBER_ADD_RESULT");
        intent.putExtra("status", bStatus);
        intent.putExtra("group_id", strGroupId);
        intent.putExtra("pc_uri", strPccontact);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Broadcast EVENT_GROUP_MEMBER_REMOVE_RESULT
     * @param strGroupId
     * @param bStatus
     */
    private void broadcastGroupMemberRemove(String strGroupId,
            boolean bStatus, String strPccontact) {
        // Broadcast to Activity
        SciLog.logNty(TAG, "EVENT_GROUP_MEMBER_REMOVE_RESULT " + "groupId : "
                + strGroupId + " status : " + bStatus);
        Intent intent = new Intent("com.huawei.rcs.message.EVENT_GROUP_MEMBER_REMOVE_RESULT");
        intent.putExtra("status", bStatus);
        intent.putExtra("group_id", strGroupId);
        intent.putExtra("pc_uri", strPccontact);

        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * This method is used to notify the group member change
     */
    private void broadcastGroupMemberChange(String strGroupId, long lMsgId) {
        // The member count is read from GroupMessageTable at broadcast time, so it reflects
        // whatever the table holds when the event is handled.
        int memberCount = GroupMessageTable.getGroupMemberCount(null, strGroupId);
        Intent intent = new Intent("com.huawei.rcs.message.EVENT_GROUP_MEMBER_CHANGE");
        intent.putExtra("count", memberCount);
        intent.putExtra("group_id", strGroupId);
        Message msg;
        String content = null;
        // Only a positive message id attaches the stored message, looked up with 2 as the second
        // argument, and logs its body. With lMsgId 0 the intent carries only count and group id.
        if (lMsgId > 0) {
            msg = MessageTable.getInstance().getMessageByMessageId(
                    lMsgId, 2);
            intent.putExtra("message", msg);
            content = msg.getBody();
        }
        SciLog.logNty(TAG, "EVENT_GROUP_MEMBER_CHANGE " + "groupId : "
                + strGroupId + " memberCount : " + memberCount +
                " msgId : " + lMsgId + " content : " + content);

        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Broadcast the group create status
     */
    private void broadcastGroupCreateStatus(String strGroupId, boolean bStatus) {
        // Sent with true after a create or invite event and with false after a re-create error;
        // receivers tell these apart by the status extra.
        Intent intent = new Intent("com.huawei.rcs.message.EVENT_GROUP_CREATE");
        intent.putExtra("status", bStatus);
        intent.putExtra("group_id", strGroupId);

        SciLog.logNty(TAG, "broadcast EVENT_GROUP_CREATE " + "groupId "
                + strGroupId + " status = " + bStatus);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * 通知群会话联系人已改变
     */
    protected void broadCastMessageGroupConversationContactChangedEvent() {
        SciLog.logNty(TAG,
                "EVENT_MESSAGE_GROUP_CONVERSATION_CONTACT_CHANGED_NOTIFY");
        Intent intent = new Intent(
                "com.huawei.rcs.message.EVENT_MESSAGE_GROUUP_CONVERSATION_CONTACT_CHANGED_NOTIFY");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    @Override
    public void onChatGroupReCreatedError(String groupName,
            String groupId) {
        // Release group file transfer session
        if ((groupId != null) && (!"".equals(groupId))) {
            // A non-empty groupId first cancels the cached file sessions of groupName with execute
            // false. The cancel loop matches sessions by groupName, not by groupId. With a null or
            // empty groupId only the failure broadcast happens.
            cancelAllGroupFileSession(groupName, false);
        }

        // broadcast
        broadcastGroupCreateStatus(groupName, false);
    }

    /**
     * 重发此群组所有处于等待状态的文件传输
     */
    private void reSendAllGroupFile(String groupName) {
        // Replays each tracked session that has chat type 2, is marked waiting, has a positive
        // record id and has a remote contact equal to groupName. Sessions stay in the map after
        // the replay, and their later state callbacks remove them. The shared location array and
        // recordId are overwritten per send and only logged.
        if ((null == mFtManager) || (null == groupName)) {
            return;
        }

        try {
            long lFileDbId = 0;
            long[] location = {
                0
            };
            long recordId = 0;
            FileTransferSession session = null;
            Collection<FileTransferSession> sList = mFtSessions.values();
            for (java.util.Iterator<FileTransferSession> it = sList.iterator(); it
                    .hasNext();) {
                session = it.next();
                if (null == session) {
                    continue;
                }

                // 是群聊且处于待发状态的session重发
                if (2 == session.getChatType()) {
                    if (session.getWaiting()) {
                        lFileDbId = session.getSessionId();
                        if (0 < lFileDbId) {
                            if (groupName.equals(session.getRemoteContact())) {
                                // Waiting is cleared before the send. A second created or invited
                                // event for the same group therefore does not send this file
                                // again; if this send throws, waiting is set back.
                                session.setWaiting(false);

                                try {
                                    // The stored file name, type, preview, contribution id and
                                    // reply-to id are reused. Duration is always 0 on replay, so a
                                    // duration given at the first send is not passed again.
                                    recordId = mFtManager.transferGroupFile(groupName,
                                            session.getFileName(), session.getFiletype(), 0,
                                            lFileDbId, location,
                                            session.getCompressImage(),
                                            session.getContributionId(),
                                            session.getReplyToContId());
                                    this.logger.debug("reSendAllGroupFile groupName="
                                            + groupName + " fileDbId = " + lFileDbId
                                            + " recordId = " + recordId);
                                } catch (Exception e) {
                                    session.setWaiting(true);
                                    this.logger.error("reSendAllGroupFile send Error groupName = "
                                            + groupName + " fileDbId = " + lFileDbId);
                                }
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            // An exception outside a single send ends the loop. Waiting sessions after that point
            // stay waiting until the next created or invited event.
            this.logger.debug("reSendAllGroupFile Error groupName = "
                    + groupName);
        }
    }

    /**
     * 取消本地缓存的此群组所有文件传输会话并释放
     */
    private void cancelAllGroupFileSession(String groupName, boolean execute) {
        // Tells the file manager to exit each tracked session with chat type 2, a positive id and
        // a remote contact equal to groupName, passing execute through. Those ids are then dropped
        // from the map. Ids are collected first and removed after the loop, so sessions handled
        // before an exception are still removed while the rest stay tracked.
        if ((null == mFtManager) || (null == groupName)) {
            return;
        }
        List<Long> listRid = new ArrayList<Long>();

        try {
            long lFileDbId = 0;
            FileTransferSession session = null;
            this.logger.debug("cancelAllGroupFileSession groupName="
                    + groupName + " mFtSessions.size = " + mFtSessions.size());
            for (Long sId : mFtSessions.keySet()) {
                session = mFtSessions.get(sId);
                if ((null == session) || (2 != session.getChatType())) {
                    continue;
                }

                lFileDbId = session.getSessionId();

                this.logger.debug("cancelAllGroupFileSession fileDbId=" + lFileDbId
                        + " getFileName = " + session.getFileName() + " msgId = "
                        + session.getMessageID());
                if (0 < lFileDbId) {
                    if (groupName.equals(session.getRemoteContact())) {
                        listRid.add(lFileDbId);
                        mFtManager.exitGroupFileTransfer(
                                groupName,
                                lFileDbId,
                                session.getFiletype(),
                                session.getMessageID(), execute);
                        this.logger.debug("cancelAllGroupFileSession groupName="
                                + groupName + " fileDbId=" + lFileDbId + " msgId = "
                                + session.getMessageID());
                    }
                }
            }
        } catch (Exception e) {
            this.logger.error("cancelAllGroupFileSession Error groupName="
                    + groupName);
        }

        // For example, matching sessions 4, 9 and 11 give listRid [4, 9, 11] and three removals;
        // with no match the map is left as it is.
        int size = listRid.size();
        if (0 < size) {
            int i = 0;
            for (; i < size; i++) {
                mFtSessions.remove(listRid.get(i));
            }
        }

        listRid.clear();
    }

    /**
     * Convert participants to chat member entries
     */
    private List<ChatMemberEntry> translateParticipantToChatMemberInfo(List<Participant> participants) {
        // Null in gives null out. Each Participant becomes one ChatMemberEntry with its URI and
        // name, in the same order, so an empty list gives an empty list.
        if (null == participants) {
            return null;
        }
        List<ChatMemberEntry> chatmember = new ArrayList<ChatMemberEntry>();
        for (Participant participant : participants) {
            ChatMemberEntry chatMemInfo = new ChatMemberEntry();
            chatMemInfo.setRcsUri(participant.getUri());
            chatMemInfo.setNickName(participant.getName());
            chatmember.add(chatMemInfo);
        }
        return chatmember;
    }

    /**
     * Convert a participant to a chat member entry
     */
    private ChatMemberEntry translateParticipantToChatMemberSingle(Participant participant) {
        if (null == participant) {
            return null;
        }

        ChatMemberEntry chatmember = new ChatMemberEntry();
        chatmember.setRcsUri(participant.getUri());
        chatmember.setNickName(participant.getName());

        return chatmember;
    }

    /**
     * Accept file
     */
    @Override
    public void acceptFileTransferSession(long sessionId) throws Exception {
        this.logger.debug("Accept file transfer session: sessionId = "
                + sessionId);

        // Unlike most methods here, a missing file manager is reported by throwing, so callers
        // such as onReceiveIncomingGroupTransfer must catch it.
        if (mFtManager == null) {
            throw new Exception("File Transfer Manager is NOT ready.");
        }

        this.mFtManager.acceptFileTransferSession(sessionId);
    }

    /**
     * Reject file
     */
    @Override
    public void rejectFileTransferSession(long sessionId, int statusCode) throws Exception {
        this.logger.debug("Reject file transfer session: sessionId = "
                + sessionId);

        if (mFtManager == null) {
            throw new Exception("File Transfer Manager is NOT ready.");
        }

        // Status codes 0 and 1 pass through unchanged; any other code, for example 7 or -1,
        // becomes 3.
        int status = 3;
        switch (statusCode) {
            case 0:
                status = 0;
                break;
            case 1:
                status = 1;
                break;
            default:
                break;
        }

        this.mFtManager.rejectFileTransferSession(sessionId, status);
    }

    /**
     * Cancel file
     */
    @Override
    public void cancelFileTransferSession(long sessionId) throws Exception
    {
        this.logger.debug("Accept file transfer session: sessionId = "
                + sessionId);

        // Throws when the file manager is absent, like accept and reject; otherwise it cancels by
        // session id only, with no reason code.
        if (mFtManager == null) {
            throw new Exception("File Transfer Manager is NOT ready.");
        }

        this.mFtManager.cancelFileTransferSession(sessionId);
    }

    /**
     * Incoming image message
     */
    @Override
    public void onReceiveIncomingImageFileTransfer(long lSessionId,
            long lcomposerecrdid, long lMessageId, String toPurl,
            String fileType, int fileSize, String filePreview) {
        // All incoming one-to-one image, voice, file and video events end in
        // sendFileReceivedBroadcast with a file-type code: 0 here, MESSAGE_TYPE_PTT for voice, the
        // event's own filetype for generic files, and 4 for video. Each returns early when the
        // file manager is absent.
        if (mFtManager == null) {
            this.logger.debug("File Transfer Manager is NOT ready.");
            return;
        }
        this.sendFileReceivedBroadcast(lSessionId, lcomposerecrdid, lMessageId,
                toPurl, fileType, fileSize, filePreview, 0);
    }

    /**
     * Incoming Audio message
     */
    @Override
    public void onReceiveIncomingPttFileTransfer(long lSessionId,
            long lcomposerecrdid, long lMessageId, String toPurl,
            String fileType, int fileSize, int duration, String filePreview) {
        if (mFtManager == null) {
            this.logger.debug("File Transfer Manager is NOT ready.");
            return;
        }
        this.sendFileReceivedBroadcast(lSessionId, lcomposerecrdid, lMessageId,
                toPurl, fileType, fileSize, filePreview, MESSAGE_TYPE_PTT);
    }

    /**
     * Incoming file(vcf) message
     */
    @Override
    public void onReceiveIncomingFileTransfer(long lSessionId,
            long lcomposerecrdid, long lMessageId, int filetype,
            String contact, String fileType, int fileSize, String filePreview) {
        if (mFtManager == null) {
            this.logger.debug("File Transfer Manager is NOT ready.");
            return;
        }

        // The file-type code comes from the event itself rather than from a fixed literal.
        this.sendFileReceivedBroadcast(lSessionId, lcomposerecrdid, lMessageId,
                contact, fileType, fileSize, filePreview, filetype);
    }

    /**
     * file chat info
     * @param groupName
     * @param iType 2=type_invite_partp, 3=type_out_partp
     * @param arrPart List<PeerInfo>
     */
    @Override
    public void onFileChatGroupPartpInfoChange(String groupName, int iType,
            List<PeerInfo> arrPart) {
        SciLog.logNty(TAG, "EVENT_GROUP_PARTP_INFO_CHANGE "
                + "onFileChatGroupPartpInfoChange " + " groupName : " + groupName
                + " partpInfoType : " + iType);


        // Same action and extras as onChatGroupPartpInfoChange, so receivers cannot tell whether
        // the change came from the chat side or the file-transfer side.
        Intent intent = new Intent("com.huawei.rcs.message.EVENT_GROUP_PARTP_INFO_CHANGE");
        intent.putExtra("group_id", groupName);

        intent.putExtra("param_type_partp_info", iType);
        intent.putExtra("peer_info", (Serializable) arrPart);


        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    private void sendFileReceivedBroadcast(long lSessionId,
            long lcomposerecrdid, long lMessageId, String toPurl,
            String fileType, int fileSize, String filePreview, int nFiletype) {

    }

    /**
     * Incoming File
     */
    @Override
    public void onReceiveIncomingGroupTransfer(long lSessionId,
            long lMessageId, String toPurl, String fileType, int fileSize,
            String filePreview) {
        if (mFtManager == null) {
            this.logger.debug("File Transfer Manager is NOT ready.");
            return;
        }

        // A known session id is ignored, so a repeated event neither replaces the session nor
        // accepts it again. The fileType argument is stored as the session's file name, and the
        // event's URI is stored as its remote contact. The session is marked as received and not
        // waiting.
        if (!mFtSessions.containsKey(lSessionId)) {
            // Create file set session. The event carries no type code: an incoming file takes the
            // generic file code (3), not its size.
            createFileTransferSession(lSessionId, toPurl, fileType,
                    3, lMessageId, 2, false, filePreview, true, null, null);
            // Only transfers without a preview are accepted at once; those with a preview wait for
            // an explicit accept. A failed accept is logged and the session stays tracked.
            if (TextUtils.isEmpty(filePreview)) {
                try {
                    // Accept automatically when there is no preview
                    this.acceptFileTransferSession(lSessionId);
                } catch (Exception e) {
                    LogApi.e("accept file transfer session exception:", e.getMessage());
                }
            }
        }
    }

    /**
     * Incoming Location
     */
    @Override
    public void onReceiveIncomingGroupLocationMessage(long lSessionId,
            long lMessageId, String fromdisp, String fromPuri,
            String text, String imdpMsgCode, String strTo, long lmsgrecord) {

    }

    @Override
    public void onFileTransferAccepted(long recordId) {
        // Accepted and progress events leave the session tracked; unknown ids are ignored.
        if (mFtSessions.containsKey(recordId)) {
            FileTransferSession ftSession = mFtSessions.get(recordId);
            ftSession.notifyFileTransferAccepted();
        }
    }

    @Override
    public void onUpdateFileTransferProgress(long recordId, int currentSize,
            int totalSize) {
        if (mFtSessions.containsKey(recordId)) {
            FileTransferSession ftSession = mFtSessions.get(recordId);
            // The sizes are passed through exactly as the manager reports them; nothing here
            // computes a percentage.
            ftSession.notifyFileTransferProgress(currentSize, totalSize);
        }
    }

    @Override
    public void onFileTransferCompleted(long recordId) {
        this.logger.debug("onFileTransferCompleted recordId = " + recordId);
        // Terminal events remove the session before notifying it: completed here, and rejected,
        // failed, canceled and terminated below. A listener reacting to the notification therefore
        // no longer finds it through getFileTransferSession.
        if (mFtSessions.containsKey(recordId)) {
            FileTransferSession session = mFtSessions.remove(recordId);
            session.notifyFileTransferCompleted();
        }
    }

    @Override
    public void onFileTransferRejected(long recordId) {
        if (mFtSessions.containsKey(recordId)) {
            FileTransferSession session = mFtSessions.remove(recordId);
            session.notifyFileTransferRejected();
        }
    }

    @Override
    public void onFileTransferFailed(long recordId) {
        if (mFtSessions.containsKey(recordId)) {
            FileTransferSession session = mFtSessions.remove(recordId);
            session.notifyFileTransferFailed();
        }
    }

    @Override
    public void onFileTransferCanceled(long recordId) {
        if (mFtSessions.containsKey(recordId)) {
            FileTransferSession session = mFtSessions.remove(recordId);
            session.notifyFileTransferCanceled();
        }
    }

    @Override
    public void onFileTransferTerminated(long recordId) {
        if (mFtSessions.containsKey(recordId)) {
            FileTransferSession session = mFtSessions.remove(recordId);
            session.notifyFileTransferTerminated();
        }
    }

    @Override
    public void onReceiveLocationMessage(long lSessionId, long lcomposerecrdid,
            String fromPurl, String locDispname, String locUrl,
            String locMsgCode) {
        // Only logs; no broadcast or database write happens here for a received location.
        this.logger.info("broadcast Receive location message from "
                + fromPurl);
    }

    @Override
    public void onReceiveMissCall(int lSessionId, String locDispname,
            String locUrl, String globe_msgid,
            String local_msgid,
            long timesec) {
        // A null or empty globe_msgid drops the event; that value is the URI from which the caller
        // extra is taken.
        if ((null == globe_msgid) || ("".equals(globe_msgid))) {
            this.logger.error("onReceiveMissCall pcCaller is null.");
            return;
        }

        // Falls back to the current device time in milliseconds when timesec is not positive.
        // Otherwise the local-time seconds from UTCToLocalTimeSec are scaled by 1000, so 1,500
        // seconds becomes 1,500,000 ms.
        long tempSec = java.lang.System.currentTimeMillis();
        if (timesec > 0) {
            tempSec = UTCToLocalTimeSec(timesec) * 1000;
        }

        this.logger.info("broadcast Receive miss call from "
                + globe_msgid + " at time("
                + new Date(tempSec));

        // Only the user parts of the two URIs go into the intent, as the caller and callee extras.
        String caller = MessageUtil.getUriUserPart(globe_msgid);
        String callee = MessageUtil.getUriUserPart(local_msgid);
        Intent intent = new Intent("com.huawei.rcs.messaging.MESSAGE_MISSCALL_RECEIVED");
        intent.putExtra("caller", caller);
        intent.putExtra("callee", callee);
        intent.putExtra("timesec", tempSec);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    public long sendLocationMessage(String strDestUri, String text, Intent intent) {
        this.logger.debug("sending Location to: " + strDestUri + ", locationInfo: " + text);

        if (mImManager == null) {
            return 0;
        }

        // Same contract as the text sends: 0 without a manager, otherwise the manager's message
        // id.
        long msgId = mImManager.sendLocation(strDestUri, text, intent);

        return msgId;
    }

    public long reSendLocationMessage(String strDestUri, String strLocationinfo, long lrecordID,
            int serviceKind) {
        this.logger.debug("sending Location to: " + strDestUri + ", locationInfo: "
                + strLocationinfo + ", serviceKind: " + serviceKind);

        String strnewLocationinfo;

        // The text is trimmed to start at a fixed map-link prefix. Text that already starts with
        // it is kept whole; otherwise everything before its first occurrence is cut, so "Here
        // <prefix>1,2" becomes "<prefix>1,2". If the prefix is absent, indexOf gives -1 and
        // substring throws StringIndexOutOfBoundsException. This happens before the manager check.
        if (strLocationinfo.startsWith("http://maps.google.com/?q=")) {
            strnewLocationinfo = strLocationinfo;
        } else {
            strnewLocationinfo = strLocationinfo.substring(strLocationinfo
                    .indexOf("http://maps.google.com/?q="));
        }

        this.logger.debug("resending Location to: " + strDestUri + ", locationInfo: "
                + strLocationinfo + ", content = " + strnewLocationinfo);
        if (mImManager == null) {
            return 0;
        }

        long msgId = mImManager.reSendLocation(strDestUri, strnewLocationinfo, lrecordID,
                serviceKind);

        return msgId;
    }

    public long addOutgoingAndMarkStatusAsFailure(String strDestUri, String body) {
        // Records an outgoing text without sending it. It makes fresh global message and group
        // ids, takes the thread id from getOrCreateThreadId, adds an outgoing row, then marks that
        // row failed. It returns the new record id and needs no manager.
        String msgCode = SciIm.imGenerateGlobalMsgId();
        String grpCode = SciIm.imGenerateGlobalGrpId();
        long threadId = MessageTable.getInstance().getOrCreateThreadId(strDestUri);
        long lRecordId = MessageTable.getInstance().addOutgoingTextMessage(threadId, strDestUri,
                body, msgCode, "rcs.im", grpCode, null, null, -1, 0);
        MessageTable.getInstance().markOutgoingTextMessageStatusAsFailure(lRecordId);
        return lRecordId;
    }

    public long addSecretaryMessageToInbox(String strDestUri, String body) {
        logger.debug("addSecretaryMessageToInbox recipient = " + strDestUri);
        // Once the flag has been cleared below, every call returns -1. The flag is static, so at
        // most one such message is added per process, whatever record id the insert returned.
        if (!bSecretarty) {
            return -1;
        }

        long threadId = MessageTable.getInstance().getOrCreateThreadId(strDestUri);
        logger.debug("addSecretaryMessageToInbox thread_id = " + threadId);
        long recordId = MessageTable.getInstance().
                addIncomingTextMessage(threadId, strDestUri, //
                        body, "", "", "rcs.sysim", null, null, null, false, 0, null);
        bSecretarty = false;
        return recordId;
    }

    public long addLocationAndMarkStatusAsFailure(String strDestUri, String body) {
        logger.debug("addLocationAndMarkStatusAsFailure Location to: " + strDestUri
                + ", locationInfo: " + body);

        String msgCode = SciIm.imGenerateGlobalMsgId();
        String grpCode = SciIm.imGenerateGlobalGrpId();
        long threadId = MessageTable.getInstance().getOrCreateThreadId(strDestUri);
        // The stored body is the text prefixed with [Location], and failure is marked with the
        // same text-message status call that addOutgoingAndMarkStatusAsFailure uses.
        long lRecordId = MessageTable.getInstance().addOutgoingLocationMessage(threadId, strDestUri,
                "[Location]" + body, msgCode, grpCode, null, null, 0);
        MessageTable.getInstance().markOutgoingTextMessageStatusAsFailure(lRecordId);
        return lRecordId;
    }

    @Override
    public void handleFileStarted(long messageId) {
        logger.debug("handleFileStarted messageId: " + messageId);

        // Calls each registered FileTransferListener in registration order; a listener that throws
        // stops the ones after it.
        Iterator<FileTransferListener> iterator = mFileTransferListener.iterator();
        FileTransferListener listener;
        while (iterator.hasNext()) {
            listener = iterator.next();
            listener.handleFileStarted(messageId);
        }
    }

    @Override
    public void onReceiveIncomingVideoFileTransfer(long lSessionId,
            long lcomposerecrdid, long lMessageId, String toPurl,
            String fileType, int fileSize, String filePreview) {
        if (mFtManager == null) {
            this.logger.debug("File Transfer Manager is NOT ready.");
            return;
        }

        this.sendFileReceivedBroadcast(lSessionId, lcomposerecrdid, lMessageId,
                toPurl, fileType, fileSize, filePreview, 4);

    }

    /**
     * Accept File
     */
    public void acceptFileTransfer(long lRecordId, int isAutoReject) {
        // These three work by record id and pass isAutoReject and the reason codes through
        // unchanged, with none of the status mapping that rejectFileTransferSession applies.
        mFtManager.acceptFileTransfer(lRecordId, isAutoReject);
    }

    /**
     * Reject File
     */
    public void rejectFileTransfer(long lRecordId, int reasonCode) {
        mFtManager.rejectFileTransfer(lRecordId, reasonCode);
    }

    /**
     * Cancel File
     */
    public void cancelFileTransferSession(long sessionId, int bikReasonCod) {
        mFtManager.cancelFileTransferSession(sessionId, bikReasonCod);
    }

    public static void setDefaultVideoImage(String file) {
        // Static pass-through, so the default video image is set on FileTransferManager for the
        // whole process.
        FileTransferManager.setDefaultVideoImage(file);
    }

    /**
     * Accept invite
     * @param sSubject
     */
    public void singleInviteAccept(String sSubject) {
        this.logger.debug(" send singleInviteAccept to: " + sSubject);
        if (mImManager != null) {
            mImManager.singleInviteAccept(sSubject);
        }
    }

    /**
     * Decline invite
     * @param sSubject
     */
    public void singleInviteDecline(String sSubject) {
        this.logger.debug(" send singleInviteDecline to: " + sSubject);
        if (mImManager != null) {
            mImManager.singleInviteDecline(sSubject);
        }
    }

    /**
     * Exit chat session
     * @param sSubject
     */
    public void singleChatLeave(String sSubject) {
        this.logger.debug(" send singleChatLeave to: " + sSubject);
        // Goes straight to SciIm rather than the chat manager, so it does not depend on the
        // manager being present.
        SciIm.imChatLeave(sSubject);
    }

    /**
     * Accept group invation
     * @param sGroupName
     */
    public void groupInviteAccept(String sGroupName) {
        this.logger.debug(" send groupInviteAccept to: " + sGroupName);
        if (mImManager != null) {
            mImManager.groupInviteAccept(sGroupName);
        }
    }

    /**
     * Reject group invation.
     */
    public void groupInviteReject(String sGroupName) {
        this.logger.debug(" send groupInviteReject to: " + sGroupName);
        if (mImManager != null) {
            // The reject is always sent with reason 0.
            mImManager.groupInviteReject(sGroupName, 0);
        }
    }

    /**
     * 获取图片是否自动接受
     *
     * @return 是否自动接受
     */
    public boolean getImageShareAutoAccept() {
        // The file-manager getters here fall back to false when the manager is absent, and the
        // matching setters then return without effect.
        return (null == mFtManager) ? false : mFtManager.getImageShareAutoAccept();
    }

    /**
     * 获取视频消息是否自动传输
     *
     * @return 是，否
     */
    public boolean getVideoShareAutoAccept() {
        return (null == mFtManager) ? false : mFtManager.getVideoShareAutoAccept();
    }

    /**
     * 群聊中是否通过文件传输来发送位置信息
     *
     * @return 是，否
     */
    public boolean getIsSupGroupLocationViaFt() {
        return (null == mFtManager) ? false : mFtManager.getIsSupGroupLocationViaFt();
    }

    /**
     * 设置图片是否自动接受
     *
     * @param isAllow
     *            是，否
     */
    public void setImageShareAutoAccept(boolean isAllow) {
        if (null != mFtManager) {
            mFtManager.setImageShareAutoAccept(isAllow);
        }
    }

    /**
     * 群聊中是否通过文件传输来发送位置信息
     *
     * @param isAllow
     *            是，否
     */
    public void setIsSupGroupLocationViaFt(boolean isAllow) {
        if (null == mFtManager) {
            return;
        }
        mFtManager.setIsSupGroupLocationViaFt(isAllow);
    }

    /**
     * 设置视频消息是否自动传输
     *
     * @param isAllow
     *            是，否
     */
    public void setVideoShareAutoAccept(boolean isAllow) {
        if (null != mFtManager) {
            mFtManager.setVideoShareAutoAccept(isAllow);
        }
    }

    /**
     * 群聊 文件是否自动接收
     * @return 是否自动接收
     */
    public boolean getGroupFileAutoAccept() {
        return (null == mFtManager) ? false : mFtManager.getGroupFileAutoAccept();
    }

    /**
     * 设置群聊文件传输模式
     * @param value 是否自动接受传文件，false表示手工接受
     */
    public void setGroupFileAutoAccept(boolean value) {
        if (null == mFtManager) {
            return;
        }

        mFtManager.setGroupFileAutoAccept(value);
    }

    /**
     * 设置是否自动重发
     */
    public void setSupAutoResend(boolean isAutoResend) {
        // Auto-resend and broadcast-failure settings live in ResendManager's static state, not in
        // either manager, so they work whether or not init has run.
        ResendManager.setSupAutoResend(isAutoResend);
    }

    /**
     * 是否自动重发
     * @return
     */
    public boolean getSupAutoResend() {
        return ResendManager.getSupAutoResend();
    }

    /**
     * 设置是否群发失败广播
     */
    public void setSupBroadFailure(boolean isBroadFailure) {
        ResendManager.setSupBroadFailure(isBroadFailure);
    }

    /**
     * 是否群发失败广播
     * @return
     */
    public boolean getSupBroadFailure() {
        return ResendManager.getSupBroadFailure();
    }

    /**
     * 群聊setting reason = 9：idle timer expires
     * @return
     */
    public boolean getIdleExitGrpSendBye() {
        // Defaults to true, not false, when the chat manager is absent; getIsSuptPrvImExt does the
        // same, while the other chat getters here fall back to false.
        return (null == mImManager) ? true : mImManager.getIdleExitGrpSendBye();
    }

    /**
     * 群聊setting reason = 9：idle timer expires
     * @param bSendBye
     */
    public void setIdleExitGrpSendBye(boolean bSendBye) {
        if (null == mImManager) {
            return;
        }
        mImManager.setIdleExitGrpSendBye(bSendBye);
    }

    /**
     * 群重建时是否带recipient-list
     */
    public void setGroupRejoinWithRecipientList(boolean isGroupRejoinWithRecipient) {
        if (null == mImManager) {
            return;
        }
        mImManager.setGroupRejoinWithRecipientList(isGroupRejoinWithRecipient);
    }

    /**
     * 群聊邀请加入是否发送消息
     */
    public void setMemberEnterInfoEnable(boolean isSend) {
        if (null == mImManager) {
            return;
        }
        mImManager.setMemberEnterInfoEnable(isSend);
    }

    /**
     * Vcard是否进行解析
     */
    public void setVcardIsNotToAnalysis(boolean isNot) {
        if (null != mImManager) {
            mFtManager.setVcardIsNotToAnalysis(isNot);
        }
    }

    /**
     * bik是否支持信息扩展
     * @return
     */
    public boolean getIsSuptPrvImExt() {
        return (null == mImManager) ? true : mImManager.getIsSuptPrvImExt();
    }

    /**
     * bik是否支持信息扩展
     * @param bSend
     */
    public void setIsSuptPrvImExt(boolean bSend) {
        if (null == mImManager) {
            return;
        }
        mImManager.setIsSuptPrvImExt(bSend);
    }

    /**
     * group member enter message parameter
     */
    public void setInsertMemberEnterMsgForManualAccept(boolean isSend) {
        if (null == mImManager) {
            return;
        }
        mImManager.setInsertMemberEnterMsgForManualAccept(isSend);
    }

    /**
     * 设置是否支持被包拒收
     */
    public void setImIsSupportUndelivered(boolean isSupport) {
        if (null == mImManager) {
            return;
        }
        mImManager.setImIsSupportUndelivered(isSupport);
    }

    /**
     * 通过接口直接查询
     * @param msgType
     * @return
     */
    public boolean getMsgTypeFilter(int msgType) {
        // The message-type filter is queried and stored by the chat manager; this pair calls it
        // directly, with no fallback value.
        return mImManager.getMsgTypeFilter(msgType);
    }

    /**
     * 通过接口将filter类型保存
     * @param msgType
     * @param isPass
     */
    public void setMsgTypeFilter(int msgType, boolean isPass) {
        mImManager.setMsgTypeFilter(msgType, isPass);
    }

    /**
     * 是否支持html
     * @param isSupHtmlFilter
     */
    public void setIsSuptHtmlFilter(boolean isSupHtmlFilter) {
        if (null == mImManager) {
            return;
        }
        mImManager.setIsSuptHtmlFilter(isSupHtmlFilter);
    }

    public boolean getIsSuptHtmlFilter() {
        // Returns false when the chat manager is absent; the adjust-URI and reject-invitation
        // getters below follow the same fallback.
        return (null == mImManager) ? false : mImManager.getIsSuptHtmlFilter();
    }

    public void setIsNeedToAdjustUri(boolean need) {
        if (null == mImManager) {
            return;
        }
        mImManager.setIsNeedToAdjustUri(need);
    }

    public boolean getIsNeedToAdjustUri() {
        return (null == mImManager) ? false : mImManager.getIsNeedToAdjustUri();
    }

    public void setIsNeedToRejectInvitationWhenExitGroup(boolean need) {
        if (null == mImManager) {
            return;
        }
        mImManager.setIsNeedToRejectInvitationWhenExitGroup(need);
    }

    public boolean getIsNeedToRejectInvitationWhenExitGroup() {
        return (null == mImManager) ? false : mImManager.getIsNeedToRejectInvitationWhenExitGroup();
    }


    /**
     * Private, so the only way to get an instance is getInstance(Context), which runs init once
     * per process.
     */
    private Messaging(Context context) {
        this.logger.info("Messaging is loaded");
        this.mContext = context;
        init();
    }

    /**
     * Synchronized lazy creation. The context from the first call is kept, and contexts passed to
     * later calls are ignored.
     */
    public static synchronized Messaging getInstance(Context context) {
        if (instance == null) {
            instance = new Messaging(context);
        }

        return instance;
    }

    /**
     * Returns null until getInstance(Context) has run; transferGroupLocationFile uses this form to
     * read a setting.
     */
    public static Messaging getInstance() {
        return instance;
    }

    /**
     * Both managers are created and given the context before this object registers as their
     * listener. Their resend managers are attached after that, and the message table is created
     * last. The managers are static fields, so everything in this class reads the same pair.
     */
    private void init() {
        mImManager = ManagerFactory.createChatManager();

        mFtManager = ManagerFactory.createFileTransferManager();

        mImManager.setContext(mContext);

        mFtManager.setContext(mContext);

        FileMessageExt.setContext(mContext);

        mImManager.addListener(this);
        mFtManager.addListener(this);

        logger.info("Messaging init()");
        mImManager.attachResendManager();
        mFtManager.attachResendManager();

        MessageTable.createInstance(mContext);
    }

    public void close() {
    }
}
