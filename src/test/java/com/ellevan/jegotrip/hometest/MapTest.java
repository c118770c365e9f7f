package com.ellevan.jegotrip.hometest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.ui.GoogleMapActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Job 6, the map page: opened with the map state of the country lookup, it shows the map it is
 * given. (The visa lookup is in HomeTabTest: it starts from the home tab's visa shortcut.)
 */
public class MapTest extends HomeTestSupport {

    @Test
    public void mapPageShowsTheMap() {
        Intent intent = new Intent(app(), GoogleMapActivity.class);
        intent.putExtra("state_code", "1");
        intent.putExtra("map_url", "https://maps.google.com");
        GoogleMapActivity map = Robolectric.buildActivity(GoogleMapActivity.class, intent).setup().get();
        WebView web = (WebView) map.findViewById(R.id.wv_google_map);
        assertEquals("https://maps.google.com", shadowOf(web).getLastLoadedUrl());
    }
}
