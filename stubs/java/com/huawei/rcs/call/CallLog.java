// Stand-in for the old RCS SDK: one call of the RCS call log.
package com.huawei.rcs.call;

import java.io.Serializable;

public class CallLog implements Serializable {

    // As the app reads them (ContactsInfoAdapter): 1 incoming, 2 outgoing, 3 missed.
    public static final int TYPE_INCOMING = 1;
    public static final int TYPE_OUTGOING = 2;
    public static final int TYPE_MISSED = 3;

    private final String number;
    private final int type;
    private final String beginTime;
    private final long duration;

    public CallLog(String number, int type, String beginTime, long duration) {
        this.number = number;
        this.type = type;
        this.beginTime = beginTime;
        this.duration = duration;
    }

    public String getNumber() {
        return number;
    }

    public int getType() {
        return type;
    }

    /** "yyyy-MM-dd HH:mm:ss". */
    public String getBeginTime() {
        return beginTime;
    }

    /** Seconds. */
    public long getDuration() {
        return duration;
    }
}
