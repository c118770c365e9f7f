package com.ellevan.jegotrip.myaccount.network;

import f.f.d.q;

/**
 * Holds one shared q instance; the private constructor stops anyone creating a ConsHelper.
 */
public class ConsHelper {
    public static final q instance = new q();

    private ConsHelper() {
    }
}
