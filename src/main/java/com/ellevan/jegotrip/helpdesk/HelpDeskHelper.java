package com.ellevan.jegotrip.helpdesk;

import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.ellevan.jegotrip.helpdesk.utils.PreferenceManager;

/**
 * The help desk (customer service chat) account of the app user: its name (kept through
 * PreferenceManager) and password, and the log-in to the chat server with them.
 */
public class HelpDeskHelper {
    private static HelpDeskHelper instance;
    private String password;

    public static synchronized HelpDeskHelper getInstance() {
        if (instance == null) {
            instance = new HelpDeskHelper();
        }
        return instance;
    }

    public void setCurrentUserName(String userName) {
        PreferenceManager.getInstance().setUsername(userName);
    }

    public String getCurrentUserName() {
        return PreferenceManager.getInstance().getUsername();
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Called after the app user signed up; with autoLogin the help desk account logs in at once.
     */
    public void init(boolean autoLogin, EMCallBack callback) {
        if (autoLogin) {
            login(true, callback);
        }
    }

    /**
     * Logs the known help desk account in to the chat server (autoLogin: called by the app's own
     * log-in rather than by the user). Without a known account (the user never opened customer
     * service) there is nothing to log in, and the callback is not called.
     */
    public void login(boolean autoLogin, EMCallBack callback) {
        String userName = getCurrentUserName();
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            return;
        }
        EMChatManager.getInstance().login(userName, password, callback);
    }

    /**
     * Logs the help desk account out of the chat server when the app user logs out
     * (unbindDeviceToken: the phone gets no more of its messages).
     */
    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        EMChatManager.getInstance().logout(unbindDeviceToken, callback);
    }
}
