package com.ellevan.jegotrip.ui;

import android.app.Dialog;

import com.ellevan.jegotrip.dialog.UmengPushDialog;

/**
 * The "logged in elsewhere" dialog: "re-login" opens the log-in page, "I see" only closes it.
 */
class KickoutDialogListener implements UmengPushDialog.UpdateCheckListener {
    private final BottomTabsActivity activity;

    KickoutDialogListener(BottomTabsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void sureOrder(Dialog dialog) {
        dialog.dismiss();
        UIHelper.login(activity);
    }

    @Override
    public void cancelOrder(Dialog dialog) {
        dialog.dismiss();
    }
}
