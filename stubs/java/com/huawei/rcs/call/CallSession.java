// Stand-in for the old RCS SDK: an RCS call session as carried by the call invitation broadcast.
package com.huawei.rcs.call;

import java.io.Serializable;

public class CallSession implements Serializable {

    public static final int TYPE_AUDIO = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_VIDEO_SHARE = 2;

    private final long sessionId;
    private final int type;
    private final String peerNumber;

    public CallSession(long sessionId, int type, String peerNumber) {
        this.sessionId = sessionId;
        this.type = type;
        this.peerNumber = peerNumber;
    }

    public long getSessionId() {
        return sessionId;
    }

    public int getType() {
        return type;
    }

    public String getPeerNumber() {
        return peerNumber;
    }
}
