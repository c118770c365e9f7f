package com.velreria.xcurrency.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the currency converter, kept in the "xcurrency_config" preferences.
 */
public class AppConfig {

    private static final String PREFS = "xcurrency_config";
    private static final String KEY_LOCATE_OPEN = "locate_open";
    private static final String KEY_LOCAL_CURRENCY = "local_currency";
    private static final String KEY_HOME_COUNTRY = "home_country";
    private static final String KEY_CURRENCY_LIST = "currency_list";
    private static final String KEY_CURRENCY_ORDER = "currency_order";
    private static final String KEY_CURRENCY_SIGN = "currency_sign";

    /** The title bar shows the logo instead of the title, and the chart compares middle rates. */
    public static boolean logoMode = false;

    /** Rates come from the Hong Kong source (set with the "zh-HK" language). */
    public static boolean isHongKong = false;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Whether the user has set the locate switch. */
    public static boolean hasLocateSetting(Context context) {
        return prefs(context).contains(KEY_LOCATE_OPEN);
    }

    public static boolean isLocateOpen(Context context) {
        return prefs(context).getBoolean(KEY_LOCATE_OPEN, false);
    }

    /**
     * The state of the local-currency (locate) switch. byUser saves it as the user's setting too.
     */
    public static void setLocalCurrency(Context context, boolean open, boolean byUser) {
        SharedPreferences.Editor editor = prefs(context).edit().putBoolean(KEY_LOCAL_CURRENCY, open);
        if (byUser) {
            editor.putBoolean(KEY_LOCATE_OPEN, open);
        }
        editor.apply();
    }

    public static boolean isLocalCurrency(Context context) {
        return prefs(context).getBoolean(KEY_LOCAL_CURRENCY, false);
    }

    /** The country found by location, whose currency heads the list. */
    public static void saveHomeCountry(Context context, String countryCode) {
        prefs(context).edit().putString(KEY_HOME_COUNTRY, countryCode).apply();
    }

    public static String getHomeCountry(Context context) {
        return prefs(context).getString(KEY_HOME_COUNTRY, "");
    }

    /** The codes of the currencies in the calculator, comma separated; empty for the default. */
    public static void setCurrencyList(Context context, String codes) {
        prefs(context).edit().putString(KEY_CURRENCY_LIST, codes).apply();
    }

    public static String getCurrencyList(Context context) {
        return prefs(context).getString(KEY_CURRENCY_LIST, "");
    }

    /** The codes of the currencies chosen last, latest first, comma separated. */
    public static void setCurrencyOrder(Context context, String codes) {
        prefs(context).edit().putString(KEY_CURRENCY_ORDER, codes).apply();
    }

    public static String getCurrencyOrder(Context context) {
        return prefs(context).getString(KEY_CURRENCY_ORDER, "");
    }

    public static void setCurrencySignShown(Context context, boolean shown) {
        prefs(context).edit().putBoolean(KEY_CURRENCY_SIGN, shown).apply();
    }

    public static boolean isCurrencySignShown(Context context) {
        return prefs(context).getBoolean(KEY_CURRENCY_SIGN, true);
    }
}
