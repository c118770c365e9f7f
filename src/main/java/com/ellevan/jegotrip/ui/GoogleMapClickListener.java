/*
 * Opens GoogleMapActivity from the merchant detail screen, handing it the shared
 * GlobalVariable.mapState and a Google Maps query URL built from the merchant's coordinates.
 */
package com.ellevan.jegotrip.ui;

import android.content.Intent;
import android.view.View;

import com.ellevan.jegotrip2.base.GlobalVariable;

/**
 * The merchant's address opens the map page at the merchant's position.
 */
class GoogleMapClickListener implements View.OnClickListener {
    private final YellowPageDetailActivity activity;

    GoogleMapClickListener(YellowPageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, GoogleMapActivity.class);
        intent.putExtra("state_code", GlobalVariable.mapState);
        intent.putExtra("map_url", "https://maps.google.com/?q="
                + activity.mYellowPagePracticalPhones.getLat() + "," + activity.mYellowPagePracticalPhones.getLon());
        activity.startActivity(intent);
    }
}
