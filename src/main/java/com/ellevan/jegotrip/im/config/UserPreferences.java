/*
 * Stores the user's IM settings in the private SharedPreferences file "jegotrip_im_user": a
 * notification on/off flag, and the status-bar config serialized as a JSON string. getStatusConfig
 * and setStatusConfig round-trip only four fields: ring, vibrate, hideContent and the small icon
 * id.
 */
package com.ellevan.jegotrip.im.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户的 IM 设置: 消息提醒开关和状态栏提醒方式
 */
public class UserPreferences {
    private static final String KEY_NOTIFICATION_TOGGLE = "notification_toggle";
    private static final String KEY_STATUS_BAR_CONFIG = "status_bar_notification_config";

    private static SharedPreferences prefs() {
        return IMCache.getContext().getSharedPreferences("jegotrip_im_user", Context.MODE_PRIVATE);
    }

    public static boolean getNotificationToggle() {
        // Defaults to true when nothing is saved; this class has no setter for it.
        return prefs().getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }

    /**
     * 保存过的状态栏提醒方式, 没有保存过时返回 null
     */
    public static StatusBarNotificationConfig getStatusConfig() {
        String json = prefs().getString(KEY_STATUS_BAR_CONFIG, null);
        if (json == null) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            StatusBarNotificationConfig config = new StatusBarNotificationConfig();
            // Keys missing from the JSON fall back to ring on, vibrate on, content shown and icon
            // id 0.
            config.ring = o.optBoolean("ring", true);
            config.vibrate = o.optBoolean("vibrate", true);
            config.hideContent = o.optBoolean("hideContent", false);
            config.notificationSmallIconId = o.optInt("notificationSmallIconId", 0);
            return config;
        } catch (JSONException e) {
            return null;
        }
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        if (config == null) {
            // Null removes the saved value, so getStatusConfig returns null again.
            prefs().edit().remove(KEY_STATUS_BAR_CONFIG).apply();
            return;
        }
        JSONObject o = new JSONObject();
        try {
            o.put("ring", config.ring);
            o.put("vibrate", config.vibrate);
            o.put("hideContent", config.hideContent);
            o.put("notificationSmallIconId", config.notificationSmallIconId);
        } catch (JSONException e) {
            // If building the JSON fails, nothing is written and the old value stays.
            return;
        }
        prefs().edit().putString(KEY_STATUS_BAR_CONFIG, o.toString()).apply();
    }
}
