/*
 * Closes the VIP upgrade screen when its back arrow is tapped.
 */
package com.ellevan.jegotrip.ui.equity;

import android.view.View;

/** The upgrade page's back arrow closes it. */
class BackClickListener2 implements View.OnClickListener {
    private final VIPUpgradeActivity activity;

    BackClickListener2(VIPUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
