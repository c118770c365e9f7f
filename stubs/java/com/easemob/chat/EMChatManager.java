// Stand-in for the Easemob chat SDK: EMChatManager, kept locally. There is no Easemob server:
// accounts are registered in this process, a login checks the name and password against them,
// and the logged-in account is kept until it logs out. No conversation is ever received,
// so there are none to load. Errors: -1015 account exists, -1025 illegal user name (the codes
// the app tells apart), -1 wrong user name or password.
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.Map;

public class EMChatManager {
    private static final int USER_ALREADY_EXIST = -1015;
    private static final int USER_ILLEGAL_ARGUMENT = -1025;
    private static final int USER_AUTHENTICATION_FAILED = -1;

    private static final EMChatManager INSTANCE = new EMChatManager();

    private final Map<String, String> accounts = new HashMap<>();
    private String currentUser;

    private EMChatManager() {
    }

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    public synchronized void createAccountOnServer(String userName, String password) throws EaseMobException {
        if (userName == null || userName.isEmpty()) {
            throw new EaseMobException(USER_ILLEGAL_ARGUMENT, "illegal user name");
        }
        if (accounts.containsKey(userName)) {
            throw new EaseMobException(USER_ALREADY_EXIST, "user already exists");
        }
        accounts.put(userName, password);
    }

    public void login(String userName, String password, EMCallBack callback) {
        boolean ok;
        synchronized (this) {
            ok = userName != null && accounts.containsKey(userName)
                    && accounts.get(userName).equals(password);
            if (ok) {
                currentUser = userName;
            }
        }
        if (callback == null) {
            return;
        }
        if (ok) {
            callback.onSuccess();
        } else {
            callback.onError(USER_AUTHENTICATION_FAILED, "wrong user name or password");
        }
    }

    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        synchronized (this) {
            currentUser = null;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void loadAllConversations() {
    }

    synchronized boolean isLoggedIn() {
        return currentUser != null;
    }
}
