// Stand-in for the NetEase IM SDK (local IM): MsgService, sending messages and reading the
// conversations kept for the logged-in account (history, recent contacts, unread counts).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;

import java.util.List;

public interface MsgService {
    /**
     * Passed in setChattingAccount: no conversation is open.
     */
    String MSG_CHATTING_ACCOUNT_NONE = null;

    /**
     * Passed in setChattingAccount: a conversation list is open, none of its conversations.
     */
    String MSG_CHATTING_ACCOUNT_ALL = "all";

    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    void registerCustomAttachmentParser(MsgAttachmentParser parser);

    InvocationFuture<List<RecentContact>> queryRecentContacts();

    int getTotalUnreadCount();

    void clearUnreadCount(String account, SessionTypeEnum sessionType);

    /**
     * The conversation now on screen: its messages arrive read. MSG_CHATTING_ACCOUNT_NONE when none.
     */
    void setChattingAccount(String account, SessionTypeEnum sessionType);

    List<IMMessage> queryMessageListByUuidBlock(List<String> uuids);

    /**
     * Up to limit messages of anchor's conversation next to anchor (older or newer), not counting
     * anchor itself; asc orders them oldest first.
     */
    InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit,
            boolean asc);

    /**
     * Full-text search of the text messages of every conversation: one record per conversation
     * with hits (its newest hit and how many), newest first, at most limit records.
     */
    List<MsgIndexRecord> searchAllSessionBlock(String query, int limit);

    /**
     * Full-text search of one conversation: one record per matching message, newest first.
     */
    List<MsgIndexRecord> searchSessionBlock(String query, SessionTypeEnum sessionType, String sessionId);

    /**
     * The local IM keeps attachments as local files, so they are there already.
     */
    AbortableFuture<Void> downloadAttachment(IMMessage message, boolean thumb);
}
