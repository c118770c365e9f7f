package com.ellevan.jegotrip.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * "确定" when the number cannot be called free: the phone's own dialer takes the number.
 */
class FreeCallOkListener implements DialogInterface.OnClickListener {

    private final QueryPhoneDialUtils utils;
    private final String phone;

    FreeCallOkListener(QueryPhoneDialUtils utils, String phone) {
        this.utils = utils;
        this.phone = phone;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        utils.activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
