/*
 * Handles the buttons of the code-limit tip. Button 1 opens IdentifyingCodeDialog with the
 * activity's area code and phone number and the activity as its listener; any other button does
 * nothing.
 */
package com.ellevan.jegotrip.ui.login2;

import android.content.DialogInterface;

import com.ellevan.jegotrip.dialog.IdentifyingCodeDialog;

/**
 * 验证码次数到上限的提示: 选"继续" (1) 时改用图形验证码; 对话框把这个号码的国家码和号码
 * 原样交给图形验证码请求.
 */
class AuthCodeLimitedListener implements DialogInterface.OnClickListener {

    private final PhoneLoginByAuthCodeActivity activity;

    AuthCodeLimitedListener(PhoneLoginByAuthCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 1) {
            new IdentifyingCodeDialog(activity, activity.areaCode, activity.phoneNumber, "", activity, "").show();
        }
    }
}
