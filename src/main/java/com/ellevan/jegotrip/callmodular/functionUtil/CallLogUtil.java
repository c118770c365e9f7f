/*
 * Sums the missed-call counts of every log returned by ContactUtils.getMissedCallLogs(0) and turns
 * that total into an unread flag. A positive total marks unread entry 16 through
 * UnReadMessageManager, and zero clears it. getAllMissCallCounts is synchronized on the class, so
 * concurrent callers compute their totals one at a time.
 */
package com.ellevan.jegotrip.callmodular.functionUtil;

import android.content.Context;

import com.ellevan.jegotrip.callmodular.cyvabex.realm.bean.CallLog;
import com.ellevan.jegotrip.contact.ContactUtils;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.UnReadMessageManager;

import java.util.List;

/**
 * 通话未接来电记录
 */
public class CallLogUtil {


    public synchronized static int getAllMissCallCounts() {
        int count = 0;
        List<CallLog> missCallCounts = ContactUtils.getMissedCallLogs(0);
        // A null or empty list yields 0; otherwise each log adds its getTotalMissing(), so logs
        // with 2 and 3 give 5.
        if (missCallCounts != null && missCallCounts.size() > 0) {
            for (CallLog callLog : missCallCounts) {
                count += callLog.getTotalMissing();
            }
            return count;
        } else {
            return 0;
        }
    }

    public static void updateCallRecordMsgUnReadStatus(Context context) {
        int allMissCallCounts = getAllMissCallCounts();
        UIHelper.info("updateCallRecordMsgUnReadStatus=" + allMissCallCounts);
        if (allMissCallCounts > 0) {
            UnReadMessageManager.markUnread(context, 16);
        } else {
            UnReadMessageManager.clearUnread(context, 16);
        }
    }

}
