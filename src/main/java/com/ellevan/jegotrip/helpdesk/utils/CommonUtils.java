package com.ellevan.jegotrip.helpdesk.utils;

import java.util.UUID;

/**
 * Helpers of the help desk (customer service chat).
 */
public class CommonUtils {

    /**
     * A new guest account name for the help desk, different on every call.
     */
    public static String getRandomAccount() {
        return "guest" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    }
}
