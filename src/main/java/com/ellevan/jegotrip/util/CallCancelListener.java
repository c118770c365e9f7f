package com.ellevan.jegotrip.util;

import android.content.DialogInterface;

/**
 * Cancel in the call confirmation: no call is made.
 */
class CallCancelListener implements DialogInterface.OnClickListener {

    CallCancelListener(QueryPhoneDialUtils utils) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
