// Stand-in for the old RCS SDK: the RCS call log. There is no RCS engine to log calls: the log is kept here in
// memory, by number.
package com.huawei.rcs.call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CallLogApi {

    private static final Map<String, List<CallLog>> sLogs = new HashMap<>();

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
}
