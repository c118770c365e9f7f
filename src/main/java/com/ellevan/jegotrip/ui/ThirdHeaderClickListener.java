package com.ellevan.jegotrip.ui;

import android.view.View;

/**
 * Common country 3 in the list header: picking it returns that country.
 */
class ThirdHeaderClickListener implements View.OnClickListener {

    private final AvaliableCountryActivity activity;

    ThirdHeaderClickListener(AvaliableCountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.commonlist.size() > 2) {
            activity.intent2finish(activity.commonlist.get(2));
        }
    }
}
