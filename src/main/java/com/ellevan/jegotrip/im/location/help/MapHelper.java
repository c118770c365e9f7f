/*
 * Helpers that check whether a map app is installed and hand a destination to it through that
 * app's own URI scheme, with each Intent pinned to the app's package. None of the navigator calls
 * catches ActivityNotFoundException, so calling one when isInstall returns false for its package
 * throws.
 */
package com.ellevan.jegotrip.im.location.help;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * 交给地图应用导航: 高德, 百度, 谷歌地图
 */
public class MapHelper {

    public static boolean isInstall(Context context, String packageName) {
        try {
            // Flags 0 asks only for basic package info; the call matters only for whether it
            // throws.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 高德地图导航到目的地(GCJ-02 坐标)
     */
    public static void navigatorAmap(Context context, String lat, String lng, String name) {
        // Only the place name is URL-encoded. lat and lng are concatenated as given, so they must
        // already be plain decimal strings.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://navi?sourceApplication="
                + context.getPackageName() + "&poiname=" + Uri.encode(name) + "&lat=" + lat + "&lon=" + lng
                + "&dev=0&style=2"));
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }

    /**
     * 百度地图导航到目的地(BD-09 坐标)
     */
    public static void navigatorBaidu(Context context, String lat, String lng, String name) {
        // The destination is written as "latlng:lat,lng|name:..." with an encoded name, and the
        // route mode is fixed to driving.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?destination=latlng:"
                + lat + "," + lng + "|name:" + Uri.encode(name) + "&mode=driving"));
        intent.setPackage("com.baidu.BaiduMap");
        context.startActivity(intent);
    }

    /**
     * 谷歌地图导航到目的地
     */
    public static void navigatorGoogleMap(Context context, String lat, String lng) {
        // No place name is passed; only the coordinate pair is sent.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + lat + "," + lng));
        intent.setPackage("com.google.android.apps.maps");
        context.startActivity(intent);
    }
}
