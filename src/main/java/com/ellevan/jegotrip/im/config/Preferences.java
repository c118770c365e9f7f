/*
 * Thin wrapper over the private SharedPreferences file "jegotrip_im" that holds the last IM
 * account and token and whether the group-list tip was dismissed. Each call looks the file up
 * through IMCache's context, so IMCache.setContext must have run first. Writes use apply, which
 * saves asynchronously.
 */
package com.ellevan.jegotrip.im.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * IM 的本地记录: 上次登录的 IM 帐号和 token(下次启动自动登录), 群列表顶部提示是否已关闭
 */
public class Preferences {
    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";
    private static final String KEY_GROUP_LIST_TIPS_CLOSED = "group_list_tips_closed";

    private static SharedPreferences prefs() {
        return IMCache.getContext().getSharedPreferences("jegotrip_im", Context.MODE_PRIVATE);
    }

    public static void saveUserAccount(String account) {
        prefs().edit().putString(KEY_USER_ACCOUNT, account).apply();
    }

    public static String getUserAccount() {
        // Returns null when nothing has been saved; the same holds for getUserToken.
        return prefs().getString(KEY_USER_ACCOUNT, null);
    }

    public static void saveUserToken(String token) {
        prefs().edit().putString(KEY_USER_TOKEN, token).apply();
    }

    public static String getUserToken() {
        return prefs().getString(KEY_USER_TOKEN, null);
    }

    public static boolean isGroupListTipsClose() {
        // Stays false until closeGroupListTips is called, and no method here sets it back.
        return prefs().getBoolean(KEY_GROUP_LIST_TIPS_CLOSED, false);
    }

    public static void closeGroupListTips() {
        prefs().edit().putBoolean(KEY_GROUP_LIST_TIPS_CLOSED, true).apply();
    }
}
