package com.velreria.xcurrency.sdk.util;

import android.content.Context;
import android.util.Log;

/**
 * The SDK's usage events; they are written to the log only.
 */
public class Analytics {

    public static void track(Context context, String event, String value, boolean immediately) {
        Log.d("XCurrency", event + ": " + value);
    }
}
