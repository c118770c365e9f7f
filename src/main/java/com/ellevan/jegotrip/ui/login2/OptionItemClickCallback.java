/*
 * Handles the phone password page's forgot-password dialog. After dismissing the dialog,
 * OPTION_PHONE opens phone recovery prefilled with the page's areaCode and phoneNumber, and
 * OPTION_EMAIL opens email recovery. Other ids only close the dialog.
 */
package com.ellevan.jegotrip.ui.login2;

import android.app.Dialog;

import com.ellevan.jegotrip.ui.FoundPWOnPhoneActivity;
import com.netease.nim.uikit.common.ui.dialog.OptionBean;
import com.netease.nim.uikit.common.ui.dialog.OptionsDialog;

/**
 * 忘记密码的找回方式: 手机 (带上这个号码) 或邮箱.
 */
class OptionItemClickCallback implements OptionsDialog.ItemClickCallback {

    private final PhoneLoginByPasswordActivity activity;
    private final Dialog dialog;

    OptionItemClickCallback(PhoneLoginByPasswordActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(OptionBean bean) {
        dialog.dismiss();
        if (bean.id == PhoneLoginByPasswordActivity.OPTION_PHONE) {
            FoundPWOnPhoneActivity.start(activity, activity.areaCode, activity.phoneNumber);
        } else if (bean.id == PhoneLoginByPasswordActivity.OPTION_EMAIL) {
            FoundPWOnPhoneActivity.startByEmail(activity);
        }
    }
}
