/*
 * Gathers call history for the contact screens and turns RCS SDK records into this package's
 * parcelable types. The two list methods query RealmManager, log the count through UIHelper and
 * copy the result into a new ArrayList, so callers get an empty list rather than null. The
 * missed-call list is also empty whenever VoiceCallActivateCtrl reports that voice is not open.
 * The two converters build a ContactsCallLog from a ContactCallLog and a JegoPhones from a Phone.
 */
package com.ellevan.jegotrip.contact;

import com.ellevan.jegotrip.callmodular.cyvabex.realm.RealmManager;
import com.ellevan.jegotrip.callmodular.cyvabex.realm.bean.CallLog;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip2.call.VoiceCallActivateCtrl;
import com.huawei.rcs.call.ContactCallLog;
import com.huawei.rcs.common.PeerInfo;
import com.huawei.rcs.contact.Phone;

import java.util.ArrayList;
import java.util.List;

public class ContactUtils {
    private final static String TAG = "ContactUtils";

    /**
     * get all call logs without repeats
     */
    public static ArrayList<CallLog> getContactCallLogs(int index) {


        // The list is created before the query, so a null query result still returns an empty list
        // that callers can iterate without a null check.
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
        // When voice is off, an empty list is returned before the database is queried.
        if (!VoiceCallActivateCtrl.getInstance().isOpenVoice()) {
            return new ArrayList<>();
        }
        ArrayList<CallLog> missedCallLogs = new ArrayList<>();
        // 查询未读 未接的接口
        List<CallLog> callLogs = RealmManager.queryMissedUnreadCalls();
        UIHelper.info("Missed call list number:" + (callLogs == null ? 0 : callLogs.size()));
        if (null != callLogs) {
            missedCallLogs.addAll(callLogs);
            // Logs each record's user id, display name and read flag, one line per missed call.
            for (CallLog callLog : callLogs) {
                UIHelper.info(" number=" + callLog.getUserId() + ",name=" + callLog.getDisplayName() + ",getTotalUnReadMissing=" + callLog.isRead());
            }
        }
        return missedCallLogs;
    }


    /**
     * One number's summed-up RCS call log as the dial flow's record: last call type, its time as
     * the call id, the unread missed calls, and the peer's number and name.
     */
    public static ContactsCallLog toContactsCallLog(ContactCallLog contactCallLog) {
        ContactsCallLog log = new ContactsCallLog();
        // A missing peer leaves number and name null; both still go into a new JegoPeerInfo, so
        // the result's peerInfo is never null.
        PeerInfo peer = contactCallLog.getPeerInfo();
        String number = peer != null ? peer.getNumber() : null;
        String name = peer != null ? peer.getName() : null;
        // The last call's timestamp fills both lastCallLogId and callId as decimal text; for
        // example 1234567890 becomes "1234567890" in each.
        log.setLastCallLogId(String.valueOf(contactCallLog.getLastCallTimeLong()));
        log.setCallIdFromTimestamp(contactCallLog.getLastCallTimeLong());
        log.setCallType(contactCallLog.getLastCallType());
        log.setPhoneNumber(number);
        log.setUnreadCount(contactCallLog.getTotalUnReadMissing());
        log.setPeerInfo(new JegoPeerInfo(number, name));
        return log;
    }

    /**
     * One number of an address-book contact as the dial flow's phone entry.
     */
    public static JegoPhones toJegoPhones(Phone phone) {
        // phone must be non-null. areaCode is not set here and stays null until setAreaCode is
        // called.
        JegoPhones jegoPhones = new JegoPhones();
        jegoPhones.setContactId(phone.getContactId());
        jegoPhones.setPhoneNumber(phone.getNumber());
        jegoPhones.setDisplayName(phone.getDisplayname());
        return jegoPhones;
    }

}
