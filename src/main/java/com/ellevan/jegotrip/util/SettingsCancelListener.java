package com.ellevan.jegotrip.util;

import android.content.DialogInterface;

/**
 * Cancel in the China call dialog: no call is made.
 */
class SettingsCancelListener implements DialogInterface.OnClickListener {

    SettingsCancelListener(QueryPhoneDialUtils utils) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
