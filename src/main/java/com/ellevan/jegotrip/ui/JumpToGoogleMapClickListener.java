/*
 * Opens GoogleMapActivity on the plain maps.google.com start page rather than on a location.
 * state_code is fixed at "1" here, whereas the merchant address click reads it from
 * GlobalVariable.mapState.
 */
package com.ellevan.jegotrip.ui;

import android.content.Intent;
import android.view.View;

/**
 * PaySuccessActivity: opens Google Maps through the app's map page (service opened, state "1").
 */
final class JumpToGoogleMapClickListener implements View.OnClickListener {
    private final PaySuccessActivity activity;

    JumpToGoogleMapClickListener(PaySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("state_code", "1");
        intent.putExtra("map_url", "https://maps.google.com");
        intent.setClass(activity, GoogleMapActivity.class);
        activity.startActivity(intent);
    }
}
