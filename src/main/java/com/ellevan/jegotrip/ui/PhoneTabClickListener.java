package com.ellevan.jegotrip.ui;

import android.view.View;

/**
 * Tap on the phone tab of BottomTabsActivity: shows the phone page.
 */
class PhoneTabClickListener implements View.OnClickListener {
    private final BottomTabsActivity activity;

    PhoneTabClickListener(BottomTabsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toPhonePage();
    }
}
