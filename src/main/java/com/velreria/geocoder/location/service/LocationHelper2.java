/*
 * Checks and requests location permission for an activity, and reads the newest last known fix
 * from the network and GPS providers without starting location updates. The application context is
 * fetched by reflection from ActivityThread, so getCoordinates and Geocoder2 need no context
 * argument.
 */
package com.velreria.geocoder.location.service;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * The device's position: location permission (asked with request code 123) and the last known
 * location of the network or GPS provider.
 */
public class LocationHelper2 {

    public static final int REQUEST_LOCATION = 123;

    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    private static LocationHelper2 instance;

    public static synchronized LocationHelper2 getInstance() {
        if (instance == null) {
            instance = new LocationHelper2();
        }
        return instance;
    }

    static Context getContext() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            // Any reflection failure becomes an unchecked exception, so callers never receive a
            // null context from here.
            throw new IllegalStateException(e);
        }
    }

    public boolean hasPermission(Activity activity) {
        // Only coarse permission is checked, although both permissions are requested.
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_LOCATION);
    }

    /**
     * Latitude and longitude of the newest last known location, or null when there is none.
     */
    public double[] getCoordinates() {
        LocationManager manager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        // The fix with the newer timestamp wins: a network fix from 10 s ago beats a GPS fix from
        // 5 min ago. A provider that is missing or not permitted is skipped, so without any
        // permission the result is null.
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission for, or no such, provider
            }
        }
        // Returned as {latitude, longitude}.
        return best == null ? null : new double[]{best.getLatitude(), best.getLongitude()};
    }
}
