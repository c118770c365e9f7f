package com.ellevan.jegotrip.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ellevan.jegotrip.util.UnReadMessageManager;

/**
 * A text message came in (local broadcast EVENT_MESSAGE_INCOMING): marks SMS as unread and
 * shows the phone tab's red dot.
 */
class MsgIncomingReceiver extends BroadcastReceiver {
    private final BottomTabsActivity activity;

    MsgIncomingReceiver(BottomTabsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        UnReadMessageManager.markUnread(activity, 8);
        activity.checkPhoneReddotViewVisible();
    }
}
