/*
 * On any broadcast it receives, calls Tools.startReConnectRcsService, ignoring the intent's action
 * and extras.
 */
package com.ellevan.jegotrip.recevier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ellevan.jegotrip.util.Tools;

public class DaemoReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Tools.startReConnectRcsService(context);
    }
}
