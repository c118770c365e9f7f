/*
 * A lazily created singleton that reads and writes long and string values in the app-private
 * preferences file named by PREF_NAME. It holds no state of its own, and every call takes a
 * Context and looks the file up again.
 */
package com.ellevan.jegotrip.ui.login2.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePersist {

    private static SharePersist instance;

    public static SharePersist getInstance() {
        if (instance == null) {
            instance = new SharePersist();
        }
        return instance;
    }

    public static final String PREF_NAME = "UMC_DEMO";

    /**
     * 获取Preferences
     */
    public long getLong(Context ctx, String key) {
        SharedPreferences settings = ctx.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        // Missing keys read as 0 here and as "" in getString.
        return settings.getLong(key, 0);
    }

    /**
     * 保存Preferences
     */
    public boolean putString(Context ctx, String key, String value) {
        SharedPreferences settings = ctx.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        // commit writes synchronously on the calling thread and returns whether the write
        // succeeded.
        return settings.edit().putString(key, value).commit();
    }


    /**
     * 保存Preferences
     */
    public boolean putLong(Context ctx, String key, long value) {
        SharedPreferences settings = ctx.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        return settings.edit().putLong(key, value).commit();
    }

    /**
     * This reads the same PREF_NAME file as the long methods, so string and long values share one
     * key space.
     */
    public String getString(Context ctx, String key) {
        SharedPreferences settings = ctx.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        return settings.getString(key, "");
    }
}
