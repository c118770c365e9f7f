// Stand-in for the old RCS SDK: the calls with one number, summed up for the recent-calls list.
package com.huawei.rcs.call;

import com.huawei.rcs.common.PeerInfo;

import java.io.Serializable;

public class ContactCallLog implements Serializable {

    private final PeerInfo peerInfo;
    int lastCallType;
    long lastCallTimeLong;
    int totalAudioIncoming;
    int totalAudioOutgoing;
    int totalAudioMissing;
    int totalVideoIncoming;
    int totalVideoOutgoing;
    int totalUnReadMissing;

    public ContactCallLog(PeerInfo peerInfo) {
        this.peerInfo = peerInfo;
    }

    public PeerInfo getPeerInfo() {
        return peerInfo;
    }

    public int getLastCallType() {
        return lastCallType;
    }

    public long getLastCallTimeLong() {
        return lastCallTimeLong;
    }

    public int getTotalAudioIncoming() {
        return totalAudioIncoming;
    }

    public int getTotalAudioOutgoing() {
        return totalAudioOutgoing;
    }

    public int getTotalAudioMissing() {
        return totalAudioMissing;
    }

    public int getTotalVideoIncoming() {
        return totalVideoIncoming;
    }

    public int getTotalVideoOutgoing() {
        return totalVideoOutgoing;
    }

    public int getTotalUnReadMissing() {
        return totalUnReadMissing;
    }
}
