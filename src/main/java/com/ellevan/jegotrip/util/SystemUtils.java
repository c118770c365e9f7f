package com.ellevan.jegotrip.util;

import android.os.Build;

/**
 * Facts about the phone.
 */
public class SystemUtils {

    /**
     * The phone's brand as the system reports it, e.g. "HUAWEI" or "samsung".
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }
}
