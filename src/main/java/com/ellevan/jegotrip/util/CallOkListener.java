/*
 * Dialog button handler that starts the call. It passes the phone number captured at construction
 * to QueryPhoneDialUtils.startCallingActivity and ignores the dialog and which arguments.
 */
package com.ellevan.jegotrip.util;

import android.content.DialogInterface;

/**
 * "确定" in the call confirmation: the call starts.
 */
class CallOkListener implements DialogInterface.OnClickListener {

    private final QueryPhoneDialUtils utils;
    private final String phone;

    CallOkListener(QueryPhoneDialUtils utils, String phone) {
        this.utils = utils;
        this.phone = phone;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        utils.startCallingActivity(phone);
    }
}
