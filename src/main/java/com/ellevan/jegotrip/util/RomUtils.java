package com.ellevan.jegotrip.util;

import android.os.Build;

import com.ellevan.jegotrip.callmodular.cyvabex.RomUtil;

import java.util.Locale;

/**
 * Which way the status bar text colour can be set on this phone: 1 MIUI, 2 Flyme (Meizu),
 * 3 Android 6 and up, 0 none of these.
 */
public class RomUtils {

    public static final int NONE = 0;
    public static final int MIUI = 1;
    public static final int FLYME = 2;
    public static final int ANDROID_M = 3;

    private RomUtils() {
    }

    public static int getRomType() {
        if (RomUtil.isMiui()) {
            return MIUI;
        }
        if (Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase(Locale.ROOT).contains("meizu")) {
            return FLYME;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ANDROID_M;
        }
        return NONE;
    }
}
