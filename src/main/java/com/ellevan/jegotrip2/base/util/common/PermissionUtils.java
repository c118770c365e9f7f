package com.ellevan.jegotrip2.base.util.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

/**
 * Permission and location-service checks.
 */
public class PermissionUtils {

    /**
     * True when the app holds the permission.
     */
    public static boolean selfPermissionGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when fine or coarse location is granted.
     */
    public static boolean checkLocationPerssion(Activity activity) {
        return selfPermissionGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                || selfPermissionGranted(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * True when the phone's location service is on (GPS or network).
     */
    public static boolean isLocServiceEnable(Activity activity) {
        LocationManager locationManager =
                (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Opens this app's page in the system settings, where the user can grant permissions.
     */
    public static void getAppDetailSettingIntent(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
