// Stand-in for the VoIP SDK's client: log-in to the call platform and the client state
// (0 not initialised, 1 idle, 2 logging in, 3 logged in, 4 logging out). The engine (MtcEngine)
// answers the log-in; the result reaches the callbacks on the client thread.
package com.zenrimex.cloud;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * One shared client, built by the first create call and cleared by destroy, listens to MtcEngine
 * and turns its client notifications into state changes and onLogin or onLogout callbacks. login
 * and logout set the state and ask the engine; the outcome arrives later through onNotify, which
 * clears the user id on failure or log-out. Callbacks run over a copy of the list, so one may
 * remove itself meanwhile.
 */
public class JCClient implements MtcEngine.MtcNotifyListener {

    public static final int STATE_NOT_INIT = 0;
    public static final int STATE_IDLE = 1;
    public static final int STATE_LOGINING = 2;
    public static final int STATE_LOGINED = 3;
    public static final int STATE_LOGOUTING = 4;

    public static final int REASON_NONE = 0;
    public static final int REASON_AUTH = 1;
    public static final int REASON_NETWORK = 2;
    public static final int REASON_SERVER_LOGOUT = 3;
    /** The user logged out himself. */
    public static final int REASON_USER_LOGOUT = 10;

    private static JCClient sClient;

    private final List<JCClientCallback> mCallbacks = new ArrayList<>();
    private final Context mContext;
    private final String mAppKey;
    private int mState = STATE_IDLE;
    private String mUserId;

    private JCClient(Context context, String appKey, JCClientCallback callback) {
        mContext = context.getApplicationContext();
        mAppKey = appKey;
        if (callback != null) {
            mCallbacks.add(callback);
        }
        MtcEngine.getInstance().addMtcNotifyListener(this);
    }

    public static synchronized JCClient create(Context context, String appKey, JCClientCallback callback) {
        if (sClient == null) {
            sClient = new JCClient(context, appKey, callback);
        }
        return sClient;
    }

    public static synchronized void destroy() {
        if (sClient != null) {
            MtcEngine.getInstance().removeMtcNotifyListener(sClient);
            sClient.mCallbacks.clear();
            sClient = null;
        }
    }

    public Context getContext() {
        return mContext;
    }

    public String getAppKey() {
        return mAppKey;
    }

    public void addCallback(JCClientCallback callback) {
        if (!mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    public void removeCallback(JCClientCallback callback) {
        mCallbacks.remove(callback);
    }

    public int getState() {
        return mState;
    }

    public String getUserId() {
        return mUserId;
    }

    /**
     * Starts the log-in; false when one is already running or done.
     */
    public boolean login(String userId, String password) {
        if (mState == STATE_LOGINING || mState == STATE_LOGINED) {
            return false;
        }
        mUserId = userId;
        setState(STATE_LOGINING);
        return MtcEngine.getInstance().login(userId, password).succ;
    }

    public boolean logout() {
        if (mState != STATE_LOGINED && mState != STATE_LOGINING) {
            return false;
        }
        setState(STATE_LOGOUTING);
        return MtcEngine.getInstance().logout(REASON_USER_LOGOUT).succ;
    }

    private void setState(int state) {
        int old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        for (JCClientCallback callback : new ArrayList<>(mCallbacks)) {
            callback.onClientStateChange(state, old);
        }
    }

    @Override
    public void onNotify(JCNotify notify) {
        if (notify.type != JCNotify.CLIENT) {
            return;
        }
        JCNotify.Client client = notify.clientNotify;
        switch (client.type) {
            case 0:
                setState(STATE_LOGINED);
                for (JCClientCallback callback : new ArrayList<>(mCallbacks)) {
                    callback.onLogin(true, REASON_NONE);
                }
                break;
            case 1:
                mUserId = null;
                setState(STATE_IDLE);
                for (JCClientCallback callback : new ArrayList<>(mCallbacks)) {
                    callback.onLogin(false, client.reason);
                }
                break;
            case 2:
                mUserId = null;
                setState(STATE_IDLE);
                for (JCClientCallback callback : new ArrayList<>(mCallbacks)) {
                    callback.onLogout(client.reason);
                }
                break;
        }
    }
}
