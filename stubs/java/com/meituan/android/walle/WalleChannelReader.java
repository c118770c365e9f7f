// Stand-in for Walle (com.meituan.android.walle): reads the distribution channel written into the
// APK's signing block. No channel is ever written into this build, so there is none to read.
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {

    private WalleChannelReader() {
    }

    /** The channel the APK was packed for; null when the APK carries none. */
    public static String getChannel(Context context) {
        return null;
    }
}
