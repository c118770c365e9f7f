// Stand-in for the old RCS SDK: where the SDK writes its log files.
package com.huawei.rcs.uplog;

import com.huawei.rcs.login._LoginApi;

import java.io.File;

public class UpLogApi {

    private UpLogApi() {
    }

    public static String getCurrentLogPath() {
        File dir = _LoginApi.mContext == null ? new File(System.getProperty("java.io.tmpdir"))
                : _LoginApi.mContext.getFilesDir();
        return new File(dir, "rcslog").getAbsolutePath() + File.separator;
    }
}
