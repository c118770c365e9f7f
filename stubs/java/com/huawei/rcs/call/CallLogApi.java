// Stand-in for the old RCS SDK: the RCS call log. There is no RCS engine to log calls: the log is kept here in
// memory, by number.
package com.huawei.rcs.call;

import com.huawei.rcs.common.PeerInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CallLogApi {

    private static final Map<String, List<CallLog>> sLogs = new LinkedHashMap<>();

    private CallLogApi() {
    }

    public static synchronized void add(CallLog log) {
        List<CallLog> logs = sLogs.get(log.getNumber());
        if (logs == null) {
            logs = new ArrayList<>();
            sLogs.put(log.getNumber(), logs);
        }
        logs.add(log);
    }

    public static synchronized List<CallLog> getCallLogListByNumber(String number) {
        List<CallLog> logs = sLogs.get(number);
        return logs == null ? new ArrayList<CallLog>() : new ArrayList<>(logs);
    }

    public static synchronized int removeAllByNumber(String number) {
        List<CallLog> removed = sLogs.remove(number);
        return removed == null ? 0 : removed.size();
    }

    /** One summed-up entry per number, the latest call first. */
    public static synchronized List<ContactCallLog> getContactCallLogList() {
        List<ContactCallLog> out = new ArrayList<>();
        for (Map.Entry<String, List<CallLog>> e : sLogs.entrySet()) {
            ContactCallLog c = new ContactCallLog(new PeerInfo(e.getKey(), null));
            for (CallLog log : e.getValue()) {
                long time = parseTime(log.getBeginTime());
                if (time >= c.lastCallTimeLong) {
                    c.lastCallTimeLong = time;
                    c.lastCallType = log.getType();
                }
                if (log.getType() == CallLog.TYPE_INCOMING) {
                    c.totalAudioIncoming++;
                } else if (log.getType() == CallLog.TYPE_OUTGOING) {
                    c.totalAudioOutgoing++;
                } else if (log.getType() == CallLog.TYPE_MISSED) {
                    c.totalAudioMissing++;
                    c.totalUnReadMissing++;
                }
            }
            out.add(c);
        }
        Collections.sort(out, new Comparator<ContactCallLog>() {
            @Override
            public int compare(ContactCallLog a, ContactCallLog b) {
                return Long.compare(b.lastCallTimeLong, a.lastCallTimeLong);
            }
        });
        return out;
    }

    public static synchronized void removeAll() {
        sLogs.clear();
    }

    private static long parseTime(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
