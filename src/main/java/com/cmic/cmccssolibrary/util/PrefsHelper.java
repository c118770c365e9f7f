/*
 * Stores string values in one private preferences file: each accessor opens it by the same name,
 * so what putString writes or remove deletes is what getString later reads.
 */
package com.cmic.cmccssolibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The library's own preferences: names and versions of the loaded SDK files.
 */
public class PrefsHelper {

    private static final String PREFS_NAME = "cmic_sso_sdk";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // getString right after already sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
