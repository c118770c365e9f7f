// Stand-in for the VoIP SDK's push callback: the result of a push-token update.
package com.zenrimex.cloud;

public interface JCNewPushCallback {

    void onPushUpdateTokenResult(int cookie, boolean result, int reason);
}
