package com.ellevan.jegotrip.imtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.SupportMapFragment;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.util.DeepLinkUtil;
import com.ellevan.jegotrip.im.location.activity.LocationAmapActivity;
import com.ellevan.jegotrip.im.location.activity.NavigationAmapActivity;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.ellevan.jegotrip.im.location.activity.LocationExtras;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Job 7: from a chat's location action the map screen opens; the user moves the map to a spot and
 * sends it, and the chat shows a location message; opening it shows the spot on a map, whose
 * marker offers navigation in a map app.
 */
public class LocationTest extends ImTestSupport {

    private static final double LAT = 35.6586;
    private static final double LNG = 139.7454;
    private static final double HERE_LAT = 35.6896;
    private static final double HERE_LNG = 139.7006;

    @Test
    public void pickAPlaceSendItAndNavigateToIt() {
        loginWithIm();
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // the phone is in Shinjuku, its GPS on
        LocationManager device = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(device).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(HERE_LAT);
        here.setLongitude(HERE_LNG);
        here.setTime(System.currentTimeMillis());
        shadowOf(device).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        DeepLinkUtil.skipToPage(app(), "native://im#chat?sessionid=20002");
        P2PMessageActivity chat = launch(P2PMessageActivity.class, nextStartedOf(P2PMessageActivity.class, 2000)).get();
        tap(chat.findViewById(R.id.buttonMoreFunction));
        ViewGroup actions = chat.findViewById(R.id.actionsLayout);
        String location = chat.getString(R.string.input_panel_location);
        for (int i = 0; i < actions.getChildCount(); i++) {
            if (location.contentEquals(((TextView) actions.getChildAt(i)).getText())) {
                tap(actions.getChildAt(i));
            }
        }

        LocationAmapActivity picker = launch(LocationAmapActivity.class, nextStartedOf(LocationAmapActivity.class, 2000)).get();
        AMap map = ((SupportMapFragment) picker.getSupportFragmentManager().findFragmentById(R.id.mapview)).getMap();
        // the map opens where the phone is
        assertTrue(waitFor(3000, () -> Math.abs(map.getCameraPosition().target.latitude - HERE_LAT) < 1e-4));
        // the user drags the map until the spot is under the pin
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(LAT, LNG), 15f));
        idle();
        tap(picker.findViewById(R.id.send));
        idle();
        assertTrue(picker.isFinishing());

        RecyclerView list = chat.findViewById(R.id.messageListView);
        List<View> rows = rows(list);
        assertEquals(1, rows.size());
        tap(rows.get(0).findViewById(R.id.message_item_content));
        Intent open = nextStartedOf(NavigationAmapActivity.class, 2000);
        assertNotNull(open);
        assertEquals(LAT, open.getDoubleExtra(LocationExtras.LATITUDE, 0), 1e-4);
        assertEquals(LNG, open.getDoubleExtra(LocationExtras.LONGITUDE, 0), 1e-4);

        // AMap is on the phone: the destination's marker offers navigation in it
        PackageInfo amapApp = new PackageInfo();
        amapApp.packageName = "com.autonavi.minimap";
        shadowOf(app().getPackageManager()).installPackage(amapApp);
        NavigationAmapActivity navigation = launch(NavigationAmapActivity.class, open).get();
        AMap navigationMap = ((SupportMapFragment) navigation.getSupportFragmentManager()
                .findFragmentById(R.id.autonavi_mapView)).getMap();
        // once the phone is located, the map turns to the destination (a little later)
        idle();
        advance(1000);
        assertTrue(waitFor(3000, () -> Math.abs(navigationMap.getCameraPosition().target.latitude - LAT) < 1e-4));
        List<Marker> markers = navigationMap.getMapScreenMarkers();
        assertEquals(1, markers.size());
        Marker destination = markers.get(0);
        assertEquals(LAT, destination.getPosition().latitude, 1e-4);
        // a tap on the marker, then on its info window
        navigation.onMarkerClick(destination);
        navigation.onInfoWindowClick(destination);
        View options = ShadowDialog.getLatestDialog().findViewById(R.id.contents);
        View amap = null;
        for (View v : children((ViewGroup) options)) {
            if (v instanceof TextView && navigation.getString(R.string.item_map_amap).contentEquals(((TextView) v).getText())) {
                amap = v;
            }
        }
        assertNotNull(amap);
        tap(amap);
        Intent navigate = shadowOf(app()).getNextStartedActivity();
        assertNotNull(navigate);
        assertEquals("com.autonavi.minimap", navigate.getPackage());
        Uri uri = navigate.getData();
        assertEquals("androidamap", uri.getScheme());
        assertEquals(LAT, Double.parseDouble(uri.getQueryParameter("lat")), 1e-4);
        assertEquals(LNG, Double.parseDouble(uri.getQueryParameter("lon")), 1e-4);
    }

    private static List<View> children(ViewGroup group) {
        List<View> out = new java.util.ArrayList<View>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            out.add(v);
            if (v instanceof ViewGroup) {
                out.addAll(children((ViewGroup) v));
            }
        }
        return out;
    }
}
