package com.ellevan.jegotrip.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Page-view (PV) and unique-visitor (UV) counting through the analytics agent. A PV is sent on
 * every call; a UV for the same event and label at most once a day. The arguments are
 * (context, event id, Chinese label, English label, category) for PVs and (context, event id,
 * label, category) or (context, event id, label) for UVs; a PV given only its label uses the
 * label as event id. The many method names are the ones the screens call.
 */
public class UMTimesUtil {

    private Context mContext;

    public UMTimesUtil(Context context) {
        this.mContext = context;
    }

    // ---- core ----

    private static void pv(Context context, String eventId, String label, String name,
            String category) {
        Map<String, String> attributes = new HashMap<>();
        attributes.put("type", "pv");
        putIfSet(attributes, "label", label);
        putIfSet(attributes, "name", name);
        putIfSet(attributes, "category", category);
        MobclickAgent.onEvent(context, eventId, attributes);
    }

    private static void uv(Context context, String eventId, String label, String category) {
        if (!LocalSharedPrefsUtil.isFirstCheckToday(context, "uv_" + eventId + "_" + label)) {
            return;
        }
        Map<String, String> attributes = new HashMap<>();
        attributes.put("type", "uv");
        putIfSet(attributes, "label", label);
        putIfSet(attributes, "category", category);
        MobclickAgent.onEvent(context, eventId, attributes);
    }

    private static void putIfSet(Map<String, String> attributes, String key, String value) {
        if (value != null) {
            attributes.put(key, value);
        }
    }

    // ---- PV: context, event id, Chinese label, English label, category ----

    public static void onEvent(Context c, String event, String zh, String en, String category) {
        pv(c, event, zh, en, category);
    }

    public static void onPvEvent(Context c, String event, String zh, String en, String category) {
        pv(c, event, zh, en, category);
    }

    public static void countPv(Context c, String event, String zh, String en, String category) {
        pv(c, event, zh, en, category);
    }

    public static void recordPv(Context c, String event, String zh, String en, String category) {
        pv(c, event, zh, en, category);
    }

    public static void recordPvEvent(Context c, String event, String zh, String en, String category) {
        pv(c, event, zh, en, category);
    }

    public static void recordEvent(Context c, String event, String zh, String en, String category) {
        pv(c, event, zh, en, category);
    }

    public static void recordEventWithZhLabel(Context c, String event, String zh, String en,
            String category) {
        pv(c, event, zh, en, category);
    }

    public static void onLocalizedEvent(Context c, String event, String zh, String en,
            String category) {
        pv(c, event, zh, en, category);
    }

    public static void onPagePvEvent(Context c, String event, String zh, String en, String category) {
        pv(c, event, zh, en, category);
    }

    public static void sendKeyedEvent(Context c, String event, String zh, String en, String category) {
        pv(c, event, zh, en, category);
    }

    public static void trackPageView(Context c, String event, String zh, String en, String category) {
        pv(c, event, zh, en, category);
    }

    // ---- PV: context, event id, label, category ----

    public static void onEvent(Context c, String event, String label, String category) {
        pv(c, event, label, null, category);
    }

    public static void onModuleEvent(Context c, String event, String label, String category) {
        pv(c, event, label, null, category);
    }

    public static void recordEvent(Context c, String event, String label, String category) {
        pv(c, event, label, null, category);
    }

    // ---- UV: context, event id, label, category ----

    public static void onUvEvent(Context c, String event, String label, String category) {
        uv(c, event, label, category);
    }

    public static void countUv(Context c, String event, String label, String category) {
        uv(c, event, label, category);
    }

    public static void recordUv(Context c, String event, String label, String category) {
        uv(c, event, label, category);
    }

    public static void recordUvEvent(Context c, String event, String label, String category) {
        uv(c, event, label, category);
    }

    public static void onPageUvEvent(Context c, String event, String label, String category) {
        uv(c, event, label, category);
    }

    public static void sendUvEvent(Context c, String event, String label, String category) {
        uv(c, event, label, category);
    }

    public static void trackUniqueVisitor(Context c, String event, String label, String category) {
        uv(c, event, label, category);
    }

    // ---- UV: context, event id, label ----

    public static void onEvent(Context c, String event, String label) {
        uv(c, event, label, null);
    }

    public static void onUvEvent(Context c, String event, String label) {
        uv(c, event, label, null);
    }

    public static void countUv(Context c, String event, String label) {
        uv(c, event, label, null);
    }

    public static void recordUv(Context c, String event, String label) {
        uv(c, event, label, null);
    }

    public static void recordUvEvent(Context c, String event, String label) {
        uv(c, event, label, null);
    }

    public static void recordUserEvent(Context c, String event, String label) {
        uv(c, event, label, null);
    }

    public static void countEventWithId(Context c, String event, String label) {
        uv(c, event, label, null);
    }

    public static void reportEvent(Context c, String event, String label) {
        uv(c, event, label, null);
    }

    public static void onEventWithLabel(Context c, String event, String label) {
        uv(c, event, label, null);
    }

    public static void onLabelEvent(Context c, String event, String label) {
        uv(c, event, label, null);
    }

    public static void onCategoryEvent(Context c, String event, String label) {
        uv(c, event, label, null);
    }

    public static void trackCategoryEvent(Context c, String event, String label) {
        uv(c, event, label, null);
    }

    public static void onEventValue(Context c, String event, String label) {
        uv(c, event, label, null);
    }

    public static void sendNonBannerUvEvent(Context c, String event, String label) {
        uv(c, event, label, null);
    }

    // ---- UV: context, label ----

    public static void countBannerUv(Context c, String label) {
        uv(c, label, label, null);
    }

    // ---- PV: context, label ----

    public static void onEvent(Context c, String label) {
        pv(c, label, label, null, null);
    }

    public static void onPvEvent(Context c, String label) {
        pv(c, label, label, null, null);
    }

    public static void countPv(Context c, String label) {
        pv(c, label, label, null, null);
    }

    public static void countEvent(Context c, String label) {
        pv(c, label, label, null, null);
    }

    public static void countBannerPv(Context c, String label) {
        pv(c, label, label, null, null);
    }

    public static void recordPv(Context c, String label) {
        pv(c, label, label, null, null);
    }

    public static void recordEvent(Context c, String label) {
        pv(c, label, label, null, null);
    }

    public static void recordPageView(Context c, String label) {
        pv(c, label, label, null, null);
    }

    public static void reportPage(Context c, String label) {
        pv(c, label, label, null, null);
    }

    public static void reportPageView(Context c, String label) {
        pv(c, label, label, null, null);
    }

    public static void trackEvent(Context c, String label) {
        pv(c, label, label, null, null);
    }

    public static void onPageView(Context c, String label) {
        pv(c, label, label, null, null);
    }

    public static void onCountryPvEvent(Context c, String label) {
        pv(c, label, label, null, null);
    }

    public static void onPaySuccessClick(Context c, String label) {
        pv(c, label, label, null, null);
    }

    public static void sendCountryListEvent(Context c, String label) {
        pv(c, label, label, null, null);
    }

    public static void sendCountryDetailEvent(Context c, String label) {
        pv(c, label, label, null, null);
    }

    public static void sendVoipEvent(Context c, String label) {
        pv(c, label, label, null, null);
    }
}
