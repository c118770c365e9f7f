/*
 * Reads and writes booleans and strings in one private SharedPreferences file named by SPK_CACHE,
 * under the KEY_ constants declared here, so values persist across app restarts. Each call opens
 * the preferences from the given context. Any exception is printed and swallowed, so a read falls
 * back to a default value and a failed write does nothing.
 */
package com.ellevan.jegotrip.traffic.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * de：本地数据缓存，因为显示的信息部分是本地存储，接口缓存
 */
public class LocalDataCache {

    /** Cache文件 */
    public static final String SPK_CACHE = "app_data_cache";

    /** 流量的顶部Adv */
    public static final String KEY_TRAFFIC_ADV_TOP = "key_traffic_adv_top";


    /** 判断是否漫游标识符 */
    public static final String KEY_ROAM_STATE = "key_roam_state";
    /** 漫游状态是否可点击标识符 */
    public static final String KEY_ROAM_STATE_CLICKABLE = "key_roam_state_clickable";

    /** 热门流量标识符 */
    public static final String KEY_HOT_TRAFFIC = "key_hot_traffic";

    /** 热门流量的下拉刷新是否显示LodingFalg标识符 */
    public static final String KEY_REFRESH_SHOW_lOADING_FLAG = "refresh_Show_Loading_Flag";


    public static boolean getBooleanCache(Context context, String key) {
        try {
            SharedPreferences mCashePreferences = context.getSharedPreferences(SPK_CACHE, Context.MODE_PRIVATE);
            // A key never written reads as true, while an exception returns false, so the two
            // fallbacks differ.
            return mCashePreferences.getBoolean(key,true);
        } catch (Exception e) {

            e.printStackTrace();
        }

        return false;
    }


    public static String getCache(Context context, String key) {
        try {
            SharedPreferences mCashePreferences = context.getSharedPreferences(SPK_CACHE, Context.MODE_PRIVATE);
            // A missing key and a failure both return an empty string.
            return mCashePreferences.getString(key, "");
        } catch (Exception e) {
            e.printStackTrace();

        }
        return "";
    }

    public static void putBooleanCache(Context context, String key, boolean value) {
        try {
            SharedPreferences mCashePreferences = context.getSharedPreferences(SPK_CACHE, Context.MODE_PRIVATE);
            Editor editor = mCashePreferences.edit().putBoolean(key, value);
            // commit writes synchronously on the calling thread, and its success result is
            // ignored.
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putCache(Context context, String key, String value) {
        try {
            SharedPreferences mCashePreferences = context.getSharedPreferences(SPK_CACHE, Context.MODE_PRIVATE);
            Editor Editor = mCashePreferences.edit().putString(key, value);
            // Same synchronous commit as putBooleanCache, with its result likewise ignored.
            Editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
