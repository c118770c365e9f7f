// Stand-in for the old RCS SDK's internal log-in state: the context given at init and the ids of
// the SDK instance and of the current log-in.
package com.huawei.rcs.login;

import android.content.Context;

public class _LoginApi {

    public static Context mContext;
    static int sLoginId;

    private _LoginApi() {
    }

    public static int getInstanceId() {
        return 1;
    }

    public static int getLoginId() {
        return sLoginId;
    }
}
