// Stand-in for the old RCS SDK: the media engine's Video set-up; no device is opened (nothing is loaded natively).
package com.huawei.rcs.hme;

import android.content.Context;

public class HmeVideo {

    private static boolean sSetup;

    private HmeVideo() {
    }

    public static void setup(Context context) {
        sSetup = true;
    }

    public static boolean isSetup() {
        return sSetup;
    }
}
