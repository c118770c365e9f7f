package com.ellevan.jegotrip.dialog;

import android.app.Dialog;
import android.content.Context;

import com.ellevan.jegotrip2.base.util.SysSettingUtils;

/**
 * Asks the user to turn the app's notifications on: "sure" opens the app's page in the system
 * settings, "cancel" only closes the dialog.
 */
public class PushMsgSwitchDialog extends MsgSwitchDialog {

    public PushMsgSwitchDialog(Context context) {
        super(context, new OpenSettingsListener(context));
    }

    static class OpenSettingsListener implements MsgSwitchDialogListener {
        private final Context context;

        OpenSettingsListener(Context context) {
            this.context = context;
        }

        @Override
        public void onSure(Dialog dialog) {
            dialog.dismiss();
            SysSettingUtils.showInstalledAppDetails(context, null);
        }

        @Override
        public void onCancel(Dialog dialog) {
            dialog.dismiss();
        }
    }
}
