package com.ellevan.jegotrip.ui.equity;

import android.view.View;
import android.widget.Toast;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.ui.UIHelper;

/**
 * "Upgrade" on the upgrade page: a guest goes to log-in; a user who has chosen a package first
 * gets what the server wants said before buying (then the order is created).
 */
class UpgradeClickListener2 implements View.OnClickListener {
    private final VIPUpgradeActivity activity;

    UpgradeClickListener2(VIPUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (SysApplication.getInstance().getCurrentUser() == null) {
            UIHelper.login(activity);
            return;
        }
        if (activity.selectedPackage == null) {
            Toast.makeText(activity, "请选择会员套餐", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.queryPromptContent();
    }
}
