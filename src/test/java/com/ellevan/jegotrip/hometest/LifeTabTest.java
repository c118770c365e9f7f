/*
 * Checks the Life tab's two pages. The first test hosts LifeFragment in a bare FragmentActivity
 * and calls its web view client's onPageStarted by hand, to see what the "Jegotrip" bridge gives
 * away on another site and on the life page. The second test grants location, sets a last known
 * position and swaps Geocoder for TokyoGeocoder; a first main screen stores the location on the
 * app singleton, and a second one switches to the Life tab. The recursive find helper then locates
 * the React root view, whose module, instance manager and "funParas" JSON are checked.
 */
package com.ellevan.jegotrip.hometest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.fragment.LifeFragment;
import com.ellevan.jegotrip.ui.BottomTabsActivity;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.facebook.react.ReactRootView;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Job 2, the Life tab: the React Native city page ("cityscene") on the main screen's React
 * instance, with the place the phone is in; and the older web life page (LifeFragment) and its
 * "Jegotrip" JavaScript bridge.
 */
public class LifeTabTest extends HomeTestSupport {

    /**
     * Depth-first search of the view tree; returns the first ReactRootView met, or null if there
     * is none.
     */
    private static ReactRootView find(View view) {
        if (view instanceof ReactRootView) {
            return (ReactRootView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ReactRootView found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The phone's geocoder: what it knows of the place. */
    @Implements(Geocoder.class)
    public static class TokyoGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address place = new Address(Locale.JAPAN);
            place.setCountryName("Japan");
            place.setLocality("Tokyo");
            return Collections.singletonList(place);
        }
    }

    @Test
    public void lifeWebPageGivesNoUserInfoToASiteTheUserGoesOnTo() throws Exception {
        login();
        // A bare FragmentActivity hosts the fragment, so nothing of the main screen is involved.
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LifeFragment life = new LifeFragment();
        // commitNow attaches the fragment at once, so getView() is not null on the next line.
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, life).commitNow();
        // The SDK WebView wraps a platform WebView; getView() returns that inner view, which
        // shadowOf can inspect.
        android.webkit.WebView view = (android.webkit.WebView) ((WebView) life.getView().findViewById(R.id.life_web)).getView();

        // a link on the life page leads to another site, which opens in the same web view
        shadowOf(view).getWebViewClient().onPageStarted(view, "https://elsewhere.example/", null);
        // The bridge object is the one the fragment registered under the name "Jegotrip".
        LifeFragment.AndroidtoJs bridge = (LifeFragment.AndroidtoJs) shadowOf(view).getJavascriptInterface("Jegotrip");
        JSONObject user = new JSONObject(bridge.getUserInfo());
        // On another site the token comes back empty and the mobile field is left out.
        assertEquals("", user.getString("token"));
        assertFalse(user.has("mobile"));

        // back on the life page
        shadowOf(view).getWebViewClient().onPageStarted(view, GlobalVariable.WEBLIFE.baseUrl, null);
        // Back on the life page's base URL, the bridge gives the mobile number that login() set.
        assertEquals("13800000001", new JSONObject(bridge.getUserInfo()).getString("mobile"));
    }

    @Test
    @Config(shadows = TokyoGeocoder.class)
    public void lifeTabRunsTheCityPageWithThePlace() throws Exception {
        // the phone is in Tokyo, its location allowed
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // A network fix with the current time as its timestamp is set as the provider's last known
        // location.
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(35.68);
        here.setLongitude(139.69);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        // the main screen starts locating; the next time it opens, its Life tab has the place
        Robolectric.buildActivity(BottomTabsActivity.class, new Intent(app(), BottomTabsActivity.class)).setup();
        // The first main screen's locating stores the place on the app singleton; the second
        // screen is started only once it is there.
        assertTrue(waitFor(3000, () -> SysApplication.getInstance().getaMapLocation() != null));
        BottomTabsActivity main = Robolectric.buildActivity(BottomTabsActivity.class,
                new Intent(app(), BottomTabsActivity.class)).setup().get();
        // "all destinations" on the home tab switches to the Life tab
        assertTrue(waitFor(10000, () -> main.findViewById(R.id.ll_all_destination) != null
                && main.findViewById(R.id.ll_all_destination).isShown()));
        tap(main.findViewById(R.id.ll_all_destination));
        final ReactRootView[] page = new ReactRootView[1];
        // The assignment inside the lambda keeps the root view found on the successful poll.
        assertTrue(waitFor(5000, () -> (page[0] = find(main.getWindow().getDecorView())) != null));
        assertEquals("jegotrip", page[0].getJSModuleName());
        // The page must use the main screen's own React instance, not one of its own.
        assertEquals(main.getReactInstanceManager(), page[0].getReactInstanceManager());
        assertEquals("cityscene", page[0].getAppProperties().getString("funType"));
        JSONObject place = new JSONObject(page[0].getAppProperties().getString("funParas"));
        // Coordinates are compared with a tolerance of 0.001 because they travel as JSON doubles.
        assertEquals(35.68, place.getDouble("lat"), 0.001);
        assertEquals(139.69, place.getDouble("lon"), 0.001);
        assertEquals("Japan", place.getString("countryName"));
        assertEquals("Tokyo", place.getString("cityName"));
    }
}
