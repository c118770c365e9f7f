package com.ellevan.jegotrip.ui;

import android.view.View;

/**
 * The row of the caller's own country: picking it returns that country.
 */
class CountryContainClickListener implements View.OnClickListener {

    private final AvaliableCountryActivity activity;

    CountryContainClickListener(AvaliableCountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.intent2finish(activity.mCountryCodeDefault);
    }
}
