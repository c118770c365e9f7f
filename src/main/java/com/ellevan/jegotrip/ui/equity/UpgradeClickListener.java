package com.ellevan.jegotrip.ui.equity;

import android.view.View;

import java.util.ArrayList;

/** "Upgrade" on the member card opens the upgrade page with the privileges already loaded. */
class UpgradeClickListener implements View.OnClickListener {
    private final MyEquityActivity activity;

    UpgradeClickListener(MyEquityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        VIPUpgradeActivity.start(activity, new ArrayList<>(activity.privileges));
    }
}
