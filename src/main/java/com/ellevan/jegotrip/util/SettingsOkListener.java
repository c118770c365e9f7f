package com.ellevan.jegotrip.util;

import android.content.DialogInterface;
import android.content.Intent;

import com.ellevan.jegotrip.callmodular.functionActivity.PhonePowerSettingActivity;

/**
 * "去设置" in the China call dialog: opens the phone settings, where the caller id shown in China
 * is set up.
 */
class SettingsOkListener implements DialogInterface.OnClickListener {

    private final QueryPhoneDialUtils utils;

    SettingsOkListener(QueryPhoneDialUtils utils) {
        this.utils = utils;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        utils.activity.startActivity(new Intent(utils.activity, PhonePowerSettingActivity.class));
    }
}
