/*
 * Maps the registration agreement dialog's choice to continuing or leaving RegisterStep1Activity.
 */
package com.ellevan.jegotrip.ui.register;

import com.ellevan.jegotrip.ui.login2.dialog.AgreementDialog;

/**
 * 注册协议弹窗: 同意 (0) 后向运营商 SDK 要本机号码, 可一键注册; 不同意 (1) 退出注册.
 */
class AgreementDialogListener implements AgreementDialog.OnItemClickListener {

    private final RegisterStep1Activity activity;

    AgreementDialogListener(RegisterStep1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(int type) {
        // Only 0 continues; any other value, not just 1, finishes the activity.
        if (type == 0) {
            activity.requestToken();
        } else {
            activity.finish();
        }
    }
}
