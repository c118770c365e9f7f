/*
 * Shows the chat room as an entry in the recent-contacts list. getChatRoomContact wraps this
 * object in a RecentContact whose getters read the wrapper's public fields on each call, so later
 * changes to time, message or unread count show up without building a new contact. Identity,
 * status, type and order are fixed values, and the setters discard their input.
 */
package com.ellevan.jegotrip.entity;

import android.text.TextUtils;

import com.netease.nim.uikit.business.recent.JegotripExtensionContacts;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.HashMap;
import java.util.Map;

public class ChatRoomEntityWrap {

    public static final String CONTACT_NAME = "聊天室";

    /**
     * Stored under "extension_order" in the contact's extension map.
     */
    public static final int ORDER = 3;

    /**
     * Public fields that the adapter returned by getChatRoomContact reads on every call; assign
     * them before or after creating the contact.
     */
    public String fromAcount;
    public String messageContent;
    public long time;
    public int totalUnReadCount;

    /**
     * Each call returns a new anonymous instance tied to this wrapper, not a snapshot.
     */
    public RecentContact getChatRoomContact() {
        return new RecentContact() {

            @Override
            public String getContactId() {
                return JegotripExtensionContacts.CONTACT_ID_CHATROOM;
            }


            @Override
            public String getFromAccount() {
                return JegotripExtensionContacts.ACCOUNT_ID_CHATROOM;
            }

            @Override
            public String getFromNick() {
                return CONTACT_NAME;
            }

            @Override
            public SessionTypeEnum getSessionType() {
                return SessionTypeEnum.None;
            }

            // Builds the preview line. With a message and a sender, fromAcount "a" and
            // messageContent "hi" give "a:hi". With no sender only the message is shown, and with
            // no message a fixed invitation text is returned.
            @Override
            public String getContent() {
                if (!TextUtils.isEmpty(messageContent)) {
                    if (TextUtils.isEmpty(fromAcount)) {
                        return messageContent;
                    } else {
                        return fromAcount + ":" + messageContent;
                    }
                } else {
                    return "加入聊天室，与旅行达人交流经验～";
                }
            }

            @Override
            public MsgStatusEnum getMsgStatus() {
                // Always reports read, so the list shows no pending status for this entry.
                return MsgStatusEnum.read;
            }

            @Override
            public MsgAttachment getAttachment() {
                return null;
            }

            @Override
            public long getTime() {
                return time;
            }

            @Override
            public long getTag() {
                return 1;
            }

            @Override
            public Map<String, Object> getExtension() {
                // A new map is built on each call, so changes made to the returned map are lost.
                Map<String, Object> extMap = new HashMap<>();
                extMap.put("extension_order", ORDER);
                return extMap;
            }

            // The extension cannot be changed; getExtension always returns the fixed order.
            @Override
            public void setExtension(Map<String, Object> extMap) {

            }

            @Override
            public MsgTypeEnum getMsgType() {
                return MsgTypeEnum.text;
            }

            @Override
            public int getUnreadCount() {
                return totalUnReadCount;
            }

            // setTag and setMsgStatus are no-ops, so getTag stays 1 and the status stays read.
            @Override
            public void setTag(long tag) {
            }

            @Override
            public void setMsgStatus(MsgStatusEnum status) {
            }

            @Override
            public String getRecentMessageId() {
                return null;
            }
        };
    }
}
