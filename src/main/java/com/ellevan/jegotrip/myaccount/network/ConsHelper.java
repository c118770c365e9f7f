package com.ellevan.jegotrip.myaccount.network;

import com.google.gson.Gson;

/**
 * Holds one shared Gson instance; the private constructor stops anyone creating a ConsHelper.
 */
public class ConsHelper {
    public static final Gson instance = new Gson();

    private ConsHelper() {
    }
}
