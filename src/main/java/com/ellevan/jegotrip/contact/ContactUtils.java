package com.ellevan.jegotrip.contact;

import com.ellevan.jegotrip.callmodular.cyvabex.realm.RealmManager;
import com.ellevan.jegotrip.callmodular.cyvabex.realm.bean.CallLog;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip2.call.VoiceCallActivateCtrl;

import java.util.ArrayList;
import java.util.List;

public class ContactUtils {
    private final static String TAG = "ContactUtils";

    /**
     * get all call logs without repeats
     */
    public static ArrayList<CallLog> getContactCallLogs(int index) {


        // Always returns a new, non-null list. It is empty when the query returns null or nothing.
        ArrayList<CallLog> contactsRecentCalls = new ArrayList<>();
        // 查询不重复的通话记录
        List<CallLog> callLogs = RealmManager.queryAllCallsNotRepeating();
        UIHelper.info("ContactUtils  getContactCallLog  callLogs " + (callLogs == null ? 0 : callLogs.size()));
        if (null != callLogs) {
            contactsRecentCalls.addAll(callLogs);
        }
        return contactsRecentCalls;
    }

    /**
     * get missed call logs
     */
    public static ArrayList<CallLog> getMissedCallLogs(int index) {
        // When voice calling is not open, this returns an empty list before any query runs.
        if (!VoiceCallActivateCtrl.getInstance().isOpenVoice()) {
            return new ArrayList<>();
        }
        ArrayList<CallLog> missedCallLogs = new ArrayList<>();
        // 查询未读 未接的接口
        List<CallLog> callLogs = RealmManager.queryMissedUnreadCalls();
        UIHelper.info("Missed call list number:" + (callLogs == null ? 0 : callLogs.size()));
        if (null != callLogs) {
            missedCallLogs.addAll(callLogs);
            // Only logs each entry. The list to return was filled in the line above.
            for (CallLog callLog : callLogs) {
                UIHelper.info(" number=" + callLog.getUserId() + ",name=" + callLog.getDisplayName() + ",getTotalUnReadMissing=" + callLog.isRead());
            }
        }
        return missedCallLogs;
    }


}
