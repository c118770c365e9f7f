package com.ellevan.jegotrip.ui;

import android.view.View;

/**
 * Common country 2 in the list header: picking it returns that country.
 */
class SecondHeaderClickListener implements View.OnClickListener {

    private final AvaliableCountryActivity activity;

    SecondHeaderClickListener(AvaliableCountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.commonlist.size() > 1) {
            activity.intent2finish(activity.commonlist.get(1));
        }
    }
}
