/*
 * Presents the SMS inbox as one NIM RecentContact so it can appear in the recent-contact list.
 * getSmsContact returns a new anonymous contact whose getters read the wrapper's message,
 * totalUnReadCount and smsReceiveProxyAble fields at call time, so later changes to those fields
 * show through a contact that was already returned. Its setters ignore their input, so tag, status
 * and extension stay fixed.
 */
package com.ellevan.jegotrip.entity;

import android.text.TextUtils;

import com.ellevan.jegotrip.callmodular.cyvabex.realm.bean.MessageLog;
import com.netease.nim.uikit.business.recent.JegotripExtensionContacts;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.HashMap;
import java.util.Map;

public class SmsEntityWrap {
    /**
     * 置顶的情况下，短信Item设置的排序表示
     */
    public static final int ORDER = 1;

    public MessageLog message;
    public int totalUnReadCount;

    public static final String CONTACT_NAME = "短信";

    /**
     * 短信接收代理功能可用
     */
    public boolean smsReceiveProxyAble = true;

    public RecentContact getSmsContact() {
        return new RecentContact() {
            @Override
            public long getTime() {
                // Time falls back to 0 when no message is held.
                if (null != message) {
                    return message.getTime();
                } else {
                    return 0;
                }
            }

            @Override
            public int getUnreadCount() {
                return totalUnReadCount;
            }

            @Override
            public String getRecentMessageId() {

                return null;
            }

            @Override
            public MsgStatusEnum getMsgStatus() {
                // Fixed as read whatever the message state, since setMsgStatus cannot change it.
                return MsgStatusEnum.read;
            }

            @Override
            public String getContactId() {
                return JegotripExtensionContacts.CONTACT_ID_SMS;
            }

            @Override
            public SessionTypeEnum getSessionType() {
                return SessionTypeEnum.None;
            }

            @Override
            public String getFromAccount() {
                return JegotripExtensionContacts.ACCOUNT_ID_SMS;
            }

            @Override
            public String getFromNick() {
                return SmsEntityWrap.CONTACT_NAME;
            }

            @Override
            public MsgTypeEnum getMsgType() {
                return MsgTypeEnum.text;
            }

            @Override
            public String getContent() {
                // With a message, the preview is the sender followed by the text: a display name
                // of Home and text hi give Home: hi, and an empty display name falls back to the
                // user id.
                if (null != message) {
                    if (!TextUtils.isEmpty(message.getDisplayName())) {
                        return message.getDisplayName() + ": " + message.getText();
                    } else {
                        return (message.getUserId() + ": " + message.getText());
                    }
                } else {
                    // Without a message, the text depends on smsReceiveProxyAble: an empty-inbox
                    // notice when true, otherwise a prompt to tap and enable SMS receiving.
                    if (smsReceiveProxyAble) {
                        return "短信箱为空";
                    } else {
                        return "未开通短信接收功能，点击进行开通";
                    }
                }
            }

            @Override
            public long getTag() {
                // Always 1, because setTag below discards its argument.
                return ORDER;
            }

            @Override
            public void setTag(long tag) {

            }

            @Override
            public MsgAttachment getAttachment() {

                return null;
            }

            @Override
            public Map<String, Object> getExtension() {
                // A new map is built on each call, so a caller changing it does not affect the
                // next call; it always holds extension_order mapped to ORDER.
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("extension_order", ORDER);
                return map;
            }

            @Override
            public void setExtension(Map<String, Object> extension) {

            }

            @Override
            public void setMsgStatus(MsgStatusEnum status) {

            }
        };
    }
}
