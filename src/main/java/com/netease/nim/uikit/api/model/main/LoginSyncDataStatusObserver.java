/*
 * Process-wide singleton that tracks whether the IM login has finished its data sync and notifies
 * waiting observers once. It follows the SDK's online status, setting the flag on LOGINED and
 * clearing it on logout-like statuses. Waiters that arrive after completion get true at once
 * instead of a callback.
 */
package com.netease.nim.uikit.api.model.main;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录后数据同步完成的通知. 本地 IM 登录成功时数据已同步.
 */
public class LoginSyncDataStatusObserver {
    /**
     * Eagerly built single instance, reached through getInstance.
     */
    private static final LoginSyncDataStatusObserver instance = new LoginSyncDataStatusObserver();

    /**
     * Observers still waiting; the list is emptied on completion, so each is called at most once
     * per completion.
     */
    private final List<Observer<Void>> observers = new ArrayList<Observer<Void>>();
    private boolean completed;

    /**
     * LOGINED marks sync done; UNLOGIN, or any status for which wontAutoLogin() is true, resets
     * the flag so the next waiter must wait again.
     */
    private final Observer<StatusCode> statusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode status) {
            if (status == StatusCode.LOGINED) {
                onSyncCompleted();
            } else if (status == StatusCode.UNLOGIN || status.wontAutoLogin()) {
                completed = false;
            }
        }
    };

    public static LoginSyncDataStatusObserver getInstance() {
        return instance;
    }

    /**
     * 向 SDK 注册登录状态的监听, IM 初始化时调用
     */
    public void registerLoginSyncDataStatus(boolean register) {
        // Seeds the flag from the current status, so an already logged-in client counts as synced
        // without an event.
        completed = NIMClient.getStatus() == StatusCode.LOGINED;
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, register);
    }

    /**
     * 同步已完成时返回 true 且不注册; 否则注册, 完成时通知一次
     */
    public synchronized boolean observeSyncDataCompletedEvent(Observer<Void> observer) {
        if (completed) {
            return true;
        }
        // A repeat registration of the same observer is ignored, so it is not called twice.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
        return false;
    }

    private synchronized void onSyncCompleted() {
        completed = true;
        // Copies and clears before calling out, so observers are notified once even if a callback
        // registers again.
        List<Observer<Void>> pending = new ArrayList<Observer<Void>>(observers);
        observers.clear();
        for (Observer<Void> o : pending) {
            o.onEvent(null);
        }
    }
}
