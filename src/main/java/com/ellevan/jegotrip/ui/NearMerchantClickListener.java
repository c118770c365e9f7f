/*
 * Opens the in-app map screen on a map search for the merchant's name near the merchant's
 * coordinates. The coordinates are captured as strings when the listener is built.
 */
package com.ellevan.jegotrip.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ellevan.jegotrip2.base.GlobalVariable;

/**
 * "Nearby <merchant>" opens the map page searching for the merchant's name around its position.
 */
class NearMerchantClickListener implements View.OnClickListener {
    private final YellowPageDetailActivity activity;
    private final String name;
    private final String lon;
    private final String lat;

    NearMerchantClickListener(YellowPageDetailActivity activity, String name, String lon, String lat) {
        this.activity = activity;
        this.name = name;
        this.lon = lon;
        this.lat = lat;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, GoogleMapActivity.class);
        intent.putExtra("state_code", GlobalVariable.mapState);
        // The name is URL-encoded so that spaces or non-ASCII characters keep the query intact.
        // The coordinates go in as given, latitude first, so a null one would appear as the text
        // "null".
        intent.putExtra("map_url", "https://maps.google.com/?q=" + Uri.encode(name) + "&near=" + lat + "," + lon);
        activity.startActivity(intent);
    }
}
