// Stand-in for the WeChat SDK: IWXAPI, the app's handle on WeChat.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    /** Hands a request (e.g. a PayReq) to WeChat; false when WeChat cannot take it. */
    boolean sendReq(com.tencent.mm.sdk.modelbase.BaseReq req);
}
