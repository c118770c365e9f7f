package com.ellevan.jegotrip.helpdesk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Help desk settings kept in SharedPreferences: the avatar the customer service chat shows for
 * the current user.
 */
public class HelpDeskPreferenceUtils {
    private static final String PREFS_NAME = "helpdesk_info";
    private static final String KEY_CURRENT_USER_AVATAR = "SHARED_KEY_CURRENTUSER_AVATAR";
    private static HelpDeskPreferenceUtils instance;
    private final SharedPreferences preferences;

    private HelpDeskPreferenceUtils(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized HelpDeskPreferenceUtils getInstance(Context context) {
        if (instance == null) {
            instance = new HelpDeskPreferenceUtils(context);
        }
        return instance;
    }

    /**
     * An image URL, or a drawable id as text.
     */
    public void setCurrentUserAvatar(String avatar) {
        preferences.edit().putString(KEY_CURRENT_USER_AVATAR, avatar).commit();
    }
}
