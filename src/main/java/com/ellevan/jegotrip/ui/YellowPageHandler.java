package com.ellevan.jegotrip.ui;

import android.os.Handler;

/**
 * Handler of the yellow pages screen, bound to the main thread.
 */
class YellowPageHandler extends Handler {

    YellowPageHandler(YellowPageActivity activity) {
    }
}
