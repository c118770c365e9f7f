// Stand-in for the old RCS SDK's log-in. A log-in with a user name and a non-empty password
// connects; every status change is sent as the local broadcast
// "com.huawei.rcs.login.STATUS_CHANGED" (extras "new_status", "old_status", "reason").
package com.huawei.rcs.login;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginApi {

    public static final String EVENT_LOGIN_STATUS_CHANGED = "com.huawei.rcs.login.STATUS_CHANGED";
    public static final String PARAM_NEW_STATUS = "new_status";
    public static final String PARAM_OLD_STATUS = "old_status";
    public static final String PARAM_REASON = "reason";

    // Values as the app's code reads them (JegoPhoneFragment.showCallLengthViaRcsStatus,
    // jegotrip2 LoginStatusChangedReceiver): 0 idle, 1 connected, 2 disconnected, 3 connecting,
    // 4 disconnecting; reason 5 is a forced log-out by the server.
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_CONNECTED = 1;
    public static final int STATUS_DISCONNECTED = 2;
    public static final int STATUS_CONNECTING = 3;
    public static final int STATUS_DISCONNECTING = 4;

    public static final int REASON_NULL = 0;
    public static final int REASON_AUTH_FAILED = 1;
    public static final int REASON_NET_UNAVAILABLE = 2;
    public static final int REASON_USER_LOGOUT = 4;
    public static final int REASON_SRV_FORCE_LOGOUT = 5;

    private static Context sContext;
    private static boolean sInit;
    private static int sStatus = STATUS_IDLE;
    private static String sCurUser;
    private static String sLastUser;
    private static final Map<Integer, String> sConfig = new HashMap<>();
    private static final Map<String, String> sPasswords = new HashMap<>();

    private LoginApi() {
    }

    public static void init(Context context, String version) {
        sContext = context.getApplicationContext();
        _LoginApi.mContext = sContext;
        sInit = true;
    }

    public static boolean isInit() {
        return sInit;
    }

    public static void close() {
        sInit = false;
    }

    public static void setConfig(int key, int index, String value) {
        sConfig.put(key, value);
    }

    public static String getConfig(int key) {
        return sConfig.get(key);
    }

    public static int getStatus() {
        return sStatus;
    }

    public static String getCurUserName() {
        return sCurUser;
    }

    public static String getLastUserName() {
        return sLastUser;
    }

    public static void cleanUserPassword(String userName) {
        sPasswords.remove(userName);
    }

    /**
     * Unlike the SDK, which registers the account with the RCS server over the network, this stub
     * decides at once without any server: a non-empty user name and password give CONNECTING then
     * CONNECTED, and anything else gives CONNECTING then DISCONNECTED with REASON_AUTH_FAILED.
     */
    public static void login(UserInfo userInfo, LoginCfg loginCfg) {
        if (!sInit || userInfo == null) {
            return;
        }
        setStatus(STATUS_CONNECTING, REASON_NULL);
        _LoginApi.sLoginId++;
        if (TextUtils.isEmpty(userInfo.username) || TextUtils.isEmpty(userInfo.password)) {
            setStatus(STATUS_DISCONNECTED, REASON_AUTH_FAILED);
            return;
        }
        sCurUser = userInfo.username;
        sLastUser = userInfo.username;
        if (loginCfg != null && loginCfg.isRememberPassword) {
            sPasswords.put(userInfo.username, userInfo.password);
        }
        setStatus(STATUS_CONNECTED, REASON_NULL);
    }

    public static void logout() {
        if (sStatus != STATUS_CONNECTED && sStatus != STATUS_CONNECTING) {
            return;
        }
        setStatus(STATUS_DISCONNECTING, REASON_USER_LOGOUT);
        sCurUser = null;
        setStatus(STATUS_DISCONNECTED, REASON_USER_LOGOUT);
    }

    private static void setStatus(final int status, final int reason) {
        final int old = sStatus;
        sStatus = status;
        if (sContext == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(EVENT_LOGIN_STATUS_CHANGED);
                intent.putExtra(PARAM_NEW_STATUS, status);
                intent.putExtra(PARAM_OLD_STATUS, old);
                intent.putExtra(PARAM_REASON, reason);
                LocalBroadcastManager.getInstance(sContext).sendBroadcast(intent);
            }
        });
    }
}
