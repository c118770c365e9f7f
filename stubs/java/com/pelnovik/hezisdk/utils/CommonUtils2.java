// Stand-in for the activity-box (Hezi) marketing SDK: CommonUtils2, small helpers of its HTTP
// client.
package com.pelnovik.hezisdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.URLEncoder;
import java.util.UUID;

/**
 * Each createDeviceId call yields a new random UUID, and urlEncode encodes null as an empty
 * string.
 */
public class CommonUtils2 {

    private CommonUtils2() {
    }

    public static String createDeviceId() {
        return UUID.randomUUID().toString();
    }

    public static String urlEncode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
