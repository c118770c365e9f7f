/*
 * Takes a broadcast and deletes the FCM push token through FCMPushUtil, logging that it did so.
 * The intent's content is not read.
 */
package com.ellevan.jegotrip.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ellevan.jegotrip.callmodular.functionUtil.FCMPushUtil;

/**
 * Local broadcast "unregist_push" (CyvabexBroadcastAction.ACTION_UNREGISTPUSH): gives back the
 * push token taken at start.
 */
class UnregistPushReceiver extends BroadcastReceiver {
    private final BottomTabsActivity activity;

    UnregistPushReceiver(BottomTabsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        UIHelper.info("BottomTabsActivity unregist push");
        // The delete runs on every broadcast received, whatever the intent carries.
        FCMPushUtil.deleteToken();
    }
}
