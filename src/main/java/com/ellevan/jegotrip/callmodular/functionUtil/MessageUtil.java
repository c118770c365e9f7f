/*
 * Reads the locally cached message state, the first conversation's last message and the unread
 * count, but only while the user's messaging feature is on. The feature gate,
 * isUserMessageFunction, passes when a cached call-in entry has status 正在使用 and number type
 * mobilePhone, or when the stored call-forward state equals "2". isUsingSubNum checks only the
 * status of the cached entries, and isOpenTransferFunction only the forward state. Database
 * failures are caught and logged, so callers get null or 0 rather than an exception.
 */
package com.ellevan.jegotrip.callmodular.functionUtil;

import android.content.Context;
import android.text.TextUtils;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.callmodular.entity.CallTimeVoiceBaseInfo;
import com.ellevan.jegotrip.callmodular.entity.UserCallAssetsEntity;
import com.ellevan.jegotrip.callmodular.cyvabex.realm.RealmManager;
import com.ellevan.jegotrip.callmodular.cyvabex.realm.bean.ConversationLog;
import com.ellevan.jegotrip.callmodular.cyvabex.realm.bean.MessageLog;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.ContactsHelper;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;

import com.google.gson.Gson;

import java.util.List;

/**
 * 获取本地缓存2个消息数据工具类
 * 1.获取最后一条消息记录
 * 2.获取未读消息数量
 */
public class MessageUtil {


    /**
     * 获取本地缓存最后一条消息记录
     */
    public static MessageLog getLastMessage(Context context) {
        // When the feature gate is closed, the database is not touched and null is returned; the
        // context parameter is not used.
        if (!isUserMessageFunction()) {
            return null;
        }
        MessageLog lastMessageLog = null;
        try {
            List<ConversationLog> conversationListTops = RealmManager.queryConversations();
            if (conversationListTops != null && conversationListTops.size() != 0) {
                // The first conversation in the list from queryConversations supplies the message;
                // a null or empty list leaves the result null.
                lastMessageLog = conversationListTops.get(0).getLastMessageLog();
                // A missing display name is filled from the contacts lookup by the message's user
                // id and set on the returned object. A null last message throws here, is caught
                // below, and null is returned.
                if (TextUtils.isEmpty(lastMessageLog.getDisplayName())) {
                    lastMessageLog.setDisplayName(ContactsHelper.getInstance().getNameByNumber(lastMessageLog.getUserId()));
                }
                // The message is serialized to JSON only for the log line.
                Gson gson = new Gson();
                UIHelper.info("getLastMessage " + gson.toJson(lastMessageLog));
                return lastMessageLog;
            }
        } catch (Exception e) {
            UIHelper.info("getLastMessage e " + e);
        }
        return lastMessageLog;
    }

    /**
     * 获取未读消息数量
     */
    public static long getUnReadMessageNum(Context context) {
        if (!isUserMessageFunction()) {
            return 0;
        }
        try {
            // Any exception from the count query is logged and reported as 0 unread.
            return RealmManager.getUnReadCount();
        } catch (Exception e) {
            UIHelper.info("getUnReadMessageNum e " + e);
        }
        return 0;
    }

    public static boolean isUserMessageFunction() {
        // Entries are scanned in order and the first match returns true; null entries are skipped.
        List<CallTimeVoiceBaseInfo> leftCallInList = LocalSharedPrefsUtil.getLeftListCallIn(SysApplication.getContextObject());
        if (leftCallInList != null && leftCallInList.size() > 0) {
            for (int i = 0; i < leftCallInList.size(); i++) {
                CallTimeVoiceBaseInfo callTimeVoiceBaseInfo = leftCallInList.get(i);
                if (callTimeVoiceBaseInfo != null && "正在使用".equals(callTimeVoiceBaseInfo.getStatus()) && "mobilePhone".equalsIgnoreCase(callTimeVoiceBaseInfo.getNumber_type())) {
                    UIHelper.info("isUserMessageFunction getLeftListCallIn true");
                    return true;
                }
            }
        }
        // This is reached only when no call-in entry qualified. The forward state is compared as
        // the string "2", so a null state gives false.
        UserCallAssetsEntity userCallAssetsEntity = new UserCallAssetsEntity(SysApplication.getContextObject());
        if ("2".equals(userCallAssetsEntity.getCallForwardState())) {
            UIHelper.info("isUserMessageFunction UserCallAssetsEntity true");
            return true;
        }
        UIHelper.info("isUserMessageFunction UserCallAssetsEntity false");
        return false;
    }

    public static boolean isUsingSubNum() {
        List<CallTimeVoiceBaseInfo> leftCallInList = LocalSharedPrefsUtil.getLeftListCallIn(SysApplication.getContextObject());
        if (leftCallInList != null && leftCallInList.size() > 0) {
            for (int i = 0; i < leftCallInList.size(); i++) {
                CallTimeVoiceBaseInfo callTimeVoiceBaseInfo = leftCallInList.get(i);
                // Unlike isUserMessageFunction, this does not check the number type; the log text
                // reuses that method's name.
                if (callTimeVoiceBaseInfo != null && "正在使用".equals(callTimeVoiceBaseInfo.getStatus())) {
                    UIHelper.info("isUserMessageFunction getLeftListCallIn true");
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isOpenTransferFunction() {
        UserCallAssetsEntity userCallAssetsEntity = new UserCallAssetsEntity(SysApplication.getContextObject());
        // This is the same forward-state check as the second half of isUserMessageFunction,
        // without the call-in list.
        if ("2".equals(userCallAssetsEntity.getCallForwardState())) {
            UIHelper.info("isOpenTransferFunction UserCallAssetsEntity true");
            return true;
        }
        UIHelper.info("isOpenTransferFunction UserCallAssetsEntity false");
        return false;
    }
}
