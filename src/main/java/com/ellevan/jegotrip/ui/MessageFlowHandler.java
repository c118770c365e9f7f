package com.ellevan.jegotrip.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler of the system-message list: "synced" (what 5, sent when new messages were
 * stored) reloads the list from the store.
 */
class MessageFlowHandler extends Handler {
    static final int SYNC_SUCCESS = 5;

    private final WeakReference<UserMessageFlowActivity> activity;

    MessageFlowHandler(UserMessageFlowActivity activity) {
        super(Looper.getMainLooper());
        this.activity = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        UserMessageFlowActivity a = activity.get();
        if (a == null || a.isFinishing()) {
            return;
        }
        if (msg.what == SYNC_SUCCESS) {
            a.setListView();
        }
    }
}
