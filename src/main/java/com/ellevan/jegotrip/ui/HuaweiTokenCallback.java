package com.ellevan.jegotrip.ui;

import com.ellevan.jegotrip.util.Log;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.push.TokenResult;

/**
 * Answer to the HMS push token request; the token itself arrives at HuaweiPushRecevier.onToken.
 */
class HuaweiTokenCallback implements ResultCallback<TokenResult> {
    private final BottomTabsActivity activity;

    HuaweiTokenCallback(BottomTabsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(TokenResult result) {
        Log.info(BottomTabsActivity.TAG, "HuaweiPush getToken result: " + result);
    }
}
