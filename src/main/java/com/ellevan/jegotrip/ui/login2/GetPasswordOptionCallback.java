/*
 * Acts on the account login page's forgot-password dialog. It dismisses the dialog first, then
 * compares the chosen id with OPTION_PHONE and OPTION_EMAIL.
 */
package com.ellevan.jegotrip.ui.login2;

import android.app.Dialog;

import com.ellevan.jegotrip.ui.FoundPWOnPhoneActivity;
import com.netease.nim.uikit.common.ui.dialog.OptionBean;
import com.netease.nim.uikit.common.ui.dialog.OptionsDialog;

/**
 * 忘记密码的找回方式: 手机或邮箱.
 */
class GetPasswordOptionCallback implements OptionsDialog.ItemClickCallback {

    private final PhoneLoginByAccountActivity activity;
    private final Dialog dialog;

    GetPasswordOptionCallback(PhoneLoginByAccountActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(OptionBean bean) {
        dialog.dismiss();
        if (bean.id == PhoneLoginByAccountActivity.OPTION_PHONE) {
            // Phone recovery starts with a null area code and number, unlike the password page,
            // which passes its own. An id matching neither constant only closes the dialog.
            FoundPWOnPhoneActivity.start(activity, null, null);
        } else if (bean.id == PhoneLoginByAccountActivity.OPTION_EMAIL) {
            FoundPWOnPhoneActivity.startByEmail(activity);
        }
    }
}
