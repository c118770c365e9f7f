/*
 * Starts a one-tap phone-number login through the AuthnHelper SDK, with one lazily created shared
 * instance. startAuth stores the current time in SharePersist under "phonetimes" and then requests
 * a token, whose result goes to the listener.
 */
package com.ellevan.jegotrip.util;

import android.content.Context;

import com.ellevan.jegotrip.ui.login2.utils.SharePersist;
import com.cmic.cmccssolibrary.auth.AuthnHelper;
import com.cmic.cmccssolibrary.auth.TokenListener;

public class PhoneLoginUtil {
    private AuthnHelper authnHelper;
    private String appId,appKey;
    private TokenListener tokenListener;

    private static PhoneLoginUtil instance;

    public PhoneLoginUtil() {
        // The listener is built once with a reference back to this object and is reused by every
        // startAuth call.
        tokenListener = new PhoneLoginTokenListener(this);
    }

    public static PhoneLoginUtil getInstance() {
        if (null == instance) {
            instance = new PhoneLoginUtil();
        }

        return instance;
    }

    public void startAuth(Context context){
        authnHelper = AuthnHelper.getInstance(context);
        authnHelper.init("YOUR_APP_ID", "YOUR_APP_KEY");
        authnHelper.setTimeOut(10000);
        authnHelper.setDebugMode(true);
        SharePersist.getInstance().putLong(context,"phonetimes",System.currentTimeMillis()) ;
        authnHelper.getTokenImp("1", tokenListener);
    }

}
