// Stand-in for the Huawei HMS push SDK: HuaweiPush, the push API a HuaweiApiClient is built
// with, and HuaweiPushApi.getToken. A client here never connects, so no token is issued: the
// pending result never calls back (in HMS the token itself goes to the app's PushReceiver).
package com.huawei.hms.support.api.push;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;

public class HuaweiPush {
    public static final Object PUSH_API = "HuaweiPush.API";

    private HuaweiPush() {
    }

    public static class HuaweiPushApi {

        private HuaweiPushApi() {
        }

        public static PendingResult<TokenResult> getToken(HuaweiApiClient client) {
            return new PendingResult<>();
        }
    }
}
