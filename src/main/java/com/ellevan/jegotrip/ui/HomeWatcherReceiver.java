/*
 * Only logs the broadcast's reason extra and whether CallingActivity is finishing; nothing on the
 * activity is changed here.
 */
package com.ellevan.jegotrip.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 通话中按了 Home 或最近任务键(ACTION_CLOSE_SYSTEM_DIALOGS): 通话继续, 页面转入后台时由 onStop 显示悬浮窗.
 */
class HomeWatcherReceiver extends BroadcastReceiver {

    private final CallingActivity activity;

    HomeWatcherReceiver(CallingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        UIHelper.info("CallingActivity HomeWatcherReceiver reason=" + intent.getStringExtra("reason")
                + " finishing=" + activity.isFinishing());
    }
}
