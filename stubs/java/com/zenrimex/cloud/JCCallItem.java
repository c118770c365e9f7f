// Stand-in for the VoIP SDK's call item: one call with its direction, state, times (seconds) and
// what was done in it (mute, hold, DTMF digits sent).
package com.zenrimex.cloud;

public class JCCallItem {

    int callId;
    String userId;
    String displayName;
    String serverCallId;
    int direction;
    int state = JCCall.STATE_INIT;
    int reason = JCCall.REASON_NONE;
    long beginTime;
    long talkingBeginTime;
    boolean mute;
    boolean hold;
    boolean video;
    final StringBuilder dtmf = new StringBuilder();

    public int getCallId() {
        return callId;
    }

    public String getUserId() {
        return userId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getServerCallId() {
        return serverCallId;
    }

    public int getDirection() {
        return direction;
    }

    public int getState() {
        return state;
    }

    public int getReason() {
        return reason;
    }

    /** Seconds since 1970 when the call was placed or came in. */
    public long getBeginTime() {
        return beginTime;
    }

    /** Seconds since 1970 when the talk began, 0 while not connected. */
    public long getTalkingBeginTime() {
        return talkingBeginTime;
    }

    public boolean getMute() {
        return mute;
    }

    public boolean getHold() {
        return hold;
    }

    public boolean getVideo() {
        return video;
    }

    /** The DTMF digits sent during the call, "*" for 10 and "#" for 11. */
    public String getDtmf() {
        return dtmf.toString();
    }

    @Override
    public String toString() {
        return "JCCallItem{callId=" + callId + ", userId='" + userId + "', direction=" + direction
                + ", state=" + state + ", serverCallId='" + serverCallId + "'}";
    }
}
