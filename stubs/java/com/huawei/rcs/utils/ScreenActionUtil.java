// Stand-in for the old RCS SDK: watches the screen on/off state for the engine's keep-alive.
package com.huawei.rcs.utils;

public class ScreenActionUtil {

    private static boolean sChecking;

    private ScreenActionUtil() {
    }

    public static void startChkScreenStatus() {
        sChecking = true;
    }

    public static void stopChkScreenStatus() {
        sChecking = false;
    }

    public static boolean isChecking() {
        return sChecking;
    }
}
