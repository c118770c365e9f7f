package com.ellevan.jegotrip.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * OK on the airplane-mode notice before a call: opens the system's airplane mode settings.
 */
class AirplaneModeOkListener implements DialogInterface.OnClickListener {

    private final QueryPhoneDialUtils utils;

    AirplaneModeOkListener(QueryPhoneDialUtils utils) {
        this.utils = utils;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        utils.activity.startActivity(new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
    }
}
