/*
 * Dialog button listener that sends the user from the call prompt to the log-in screen, using the
 * activity held by QueryPhoneDialUtils.
 */
package com.ellevan.jegotrip.util;

import android.content.DialogInterface;

import com.ellevan.jegotrip.ui.UIHelper;

/**
 * "立即登录" before a call: opens the log-in screen.
 */
class LoginOkListener implements DialogInterface.OnClickListener {

    private final QueryPhoneDialUtils utils;

    LoginOkListener(QueryPhoneDialUtils utils) {
        this.utils = utils;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UIHelper.login(utils.activity);
    }
}
