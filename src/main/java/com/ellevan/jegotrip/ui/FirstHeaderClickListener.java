package com.ellevan.jegotrip.ui;

import android.view.View;

/**
 * Common country 1 in the list header: picking it returns that country.
 */
class FirstHeaderClickListener implements View.OnClickListener {

    private final AvaliableCountryActivity activity;

    FirstHeaderClickListener(AvaliableCountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.commonlist.size() > 0) {
            activity.intent2finish(activity.commonlist.get(0));
        }
    }
}
