/*
 * Connection kinds with int codes: -1 for none, 0 to 3 for 2G through Wi-Fi, and 4 for unknown.
 */
package com.ellevan.jegotrip.util.traffic;

public enum NetState {
    NET_NO(-1),
    NET_2G(0),
    NET_3G(1),
    NET_4G(2),
    NET_WIFI(3),
    NET_UNKNOWN(4);

    private final int value;
    NetState(int value) {
        this.value = value;
    }
    public int getValue() {
        return value;
    }
}
