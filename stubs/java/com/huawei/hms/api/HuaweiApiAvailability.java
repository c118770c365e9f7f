// Stand-in for the Huawei HMS SDK: HuaweiApiAvailability. HMS is not on this device and the user
// can do nothing in the app about it, so no error counts as user-resolvable.
package com.huawei.hms.api;

import android.app.Activity;

public class HuaweiApiAvailability {
    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    private HuaweiApiAvailability() {
    }

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public boolean isUserResolvableError(int errorCode) {
        return false;
    }

    /** Nothing to resolve: no error is user-resolvable here. */
    public void resolveError(Activity activity, int errorCode, int requestCode) {
    }
}
