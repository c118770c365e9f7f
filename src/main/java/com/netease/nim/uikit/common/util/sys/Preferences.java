/*
 * Reads and writes string values in one private SharedPreferences file, fetched from the UI kit's
 * context on every call.
 */
package com.netease.nim.uikit.common.util.sys;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nim.uikit.api.NimUIKit;

public class Preferences {
    static SharedPreferences getSharedPreferences() {
        return NimUIKit.getContext().getSharedPreferences("PFS_JEGOTRIP",
                Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        // Returns null for a key that has never been saved.
        return getSharedPreferences().getString(key, null);
    }

    public static void saveString(String key, String value) {
        SharedPreferences preferences = getSharedPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit() writes synchronously on the calling thread, and its boolean result is ignored
        // here.
        editor.commit();
    }
}
