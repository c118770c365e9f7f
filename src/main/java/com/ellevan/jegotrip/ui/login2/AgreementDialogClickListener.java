/*
 * Acts on the agreement dialog's choice for PhoneLoginActivity: type 0 stores "1" under
 * lastShowAgreementDialog, and any other type finishes the login page.
 */
package com.ellevan.jegotrip.ui.login2;

import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.ui.login2.dialog.AgreementDialog;

/**
 * 协议弹窗的选择: 同意 (0) 记下已同意, 以后不再弹出; 不同意 (1) 退出登录页.
 */
class AgreementDialogClickListener implements AgreementDialog.OnItemClickListener {

    private final PhoneLoginActivity activity;

    AgreementDialogClickListener(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(int type) {
        // Only 0 counts as agreeing; every other value is treated as a refusal.
        if (type == 0) {
            UIHelper.setProperty(activity, "lastShowAgreementDialog", "1");
        } else {
            activity.finish();
        }
    }
}
