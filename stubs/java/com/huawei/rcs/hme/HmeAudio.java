// Stand-in for the old RCS SDK: the media engine's Audio set-up; no device is opened (nothing is loaded natively).
package com.huawei.rcs.hme;

import android.content.Context;

public class HmeAudio {

    private static boolean sSetup;

    private HmeAudio() {
    }

    public static void setup(Context context) {
        sSetup = true;
    }

    public static boolean isSetup() {
        return sSetup;
    }
}
