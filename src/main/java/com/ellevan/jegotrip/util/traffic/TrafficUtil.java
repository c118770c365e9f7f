/*
 * Classifies the active network connection and reads and writes typed values in a private
 * shared-preferences file named "DataSave". getNetState maps the connectivity service's active
 * network to a NetState. The get and put helpers each open the same preferences file by name, so a
 * value written with one type must be read back with the getter of the same type.
 */
package com.ellevan.jegotrip.util.traffic;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.ellevan.jegotrip.util.Log;

public class TrafficUtil {
    public static final String START_RX = "StartRX";
    public static final String START_TX = "StartTX";
    public static final String PRE_RX_BYTES = "preRxBytes";
    public static final String PRE_TX_BYTES = "preTxBytes";
    public static final String SIM_COUNTRY_ISO = "SimCountryIso";
    public static final String NETWORK_COUNTRY_ISO = "NetworkCountryIso";
    public static final String DATE = "Date";
    private static final String PREFS_NAME = "DataSave";
    private static final String TAG = "TrafficUtil";

    /**
     * A network that is still connecting counts as connected. Wi-Fi maps to NET_WIFI, mobile
     * subtypes are grouped into 2G, 3G or 4G, and any other transport gives NET_UNKNOWN.
     */
    public static NetState getNetState(Context context) {
        NetState netState = NetState.NET_NO;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null result means there is no default network, so the method keeps NET_NO.
        if (info != null && info.isConnectedOrConnecting()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                netState = NetState.NET_WIFI;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_EDGE: // gsm的EDGE
                    case TelephonyManager.NETWORK_TYPE_GPRS: // gsm的GPRS
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT: // CDMA
                    case TelephonyManager.NETWORK_TYPE_IDEN: // iDEN
                        netState = NetState.NET_2G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS: // gsm的UMTS
                    case TelephonyManager.NETWORK_TYPE_EVDO_0: // cdma的EVDO版本
                    case TelephonyManager.NETWORK_TYPE_EVDO_A: // cdma的EVDOA版本
                    case TelephonyManager.NETWORK_TYPE_HSDPA: // gsm的HSDPA
                    case TelephonyManager.NETWORK_TYPE_HSUPA: // gsm的HSUPA
                    case TelephonyManager.NETWORK_TYPE_HSPA: // gsm的HSPA
                    case TelephonyManager.NETWORK_TYPE_EVDO_B: // CDMA的EVDO
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        netState = NetState.NET_3G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE: // 4G
                        netState = NetState.NET_4G;
                        break;
                    // Any mobile subtype not listed above falls here, as does one reported as
                    // unknown.
                    default:
                        netState = NetState.NET_UNKNOWN;
                }
            } else {
                netState = NetState.NET_UNKNOWN;
            }
        }
        return netState;
    }
    /**
     * A missing key returns 0, so a stored 0 cannot be told apart from an absent value.
     */
    public static long getSharedPrefsLong(Context context, String longName) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        long longValue = settings.getLong(longName, 0);
        Log.d(TAG, " getSharedPrefsVersion getSharedPreLong = " + longValue);
        return longValue;
    }

    /**
     * A missing key returns null rather than an empty string.
     */
    public static String getSharedPrefsString(Context context, String stringName) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String stringValue = settings.getString(stringName, null);
        Log.d(TAG, " getSharedPrefsVersion dataVersion = " + stringValue);
        return stringValue;
    }

    public static void putSharedPrefsString(Context context, String stringName, String stringValue) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(stringName, stringValue);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following get sees the value, but no success or failure is reported.
        editor.apply();
    }

    public static int getSharedPrefsInt(Context context, String intName) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        int intValue = settings.getInt(intName, 0);
        Log.d(TAG, " getSharedPrefsVersion dataVersion = " + intValue);
        return intValue;
    }

    public static void putSharedPrefsInt(Context context, String intName, int intValue) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(intName, intValue);
        editor.apply();
    }

    /**
     * SharedPreferences throws ClassCastException when a key is read with a different type. A
     * value stored here with putLong must therefore be read with getSharedPrefsLong, not
     * getSharedPrefsInt.
     */
    public static void putSharedPrefsLong(Context context, String longName, long longValue) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(longName, longValue);
        editor.apply();
    }
}
