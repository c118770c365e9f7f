package com.ellevan.jegotrip.util;

import android.content.DialogInterface;

/**
 * OK on the no-network notice before a call: the notice only closes.
 */
class NetworkErrorOkListener implements DialogInterface.OnClickListener {

    NetworkErrorOkListener(QueryPhoneDialUtils utils) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
