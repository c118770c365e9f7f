package com.ellevan.jegotrip.util;

import android.content.Context;

import com.ellevan.jegotrip.application.SysApplication;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Event statistics through the analytics agent, for code that has no Context at hand: an event
 * with attributes (a JSON object, a map, or plain values stored as "value", "value1", ...), and
 * the start and end of a page.
 */
public class EventTracker {

    public static void trackEvent(String event, JSONObject params) {
        Map<String, String> attributes = new HashMap<>();
        if (params != null) {
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                attributes.put(key, params.optString(key));
            }
        }
        trackEvent(event, attributes);
    }

    public static void trackEvent(String event, String... values) {
        Map<String, String> attributes = new HashMap<>();
        for (int i = 0; i < values.length; i++) {
            attributes.put(i == 0 ? "value" : "value" + i, values[i]);
        }
        trackEvent(event, attributes);
    }

    public static void trackEvent(String event, Map<String, String> attributes) {
        Context context = SysApplication.getContextObject();
        if (context != null) {
            MobclickAgent.onEvent(context, event, attributes);
        }
    }

    public static void beginPage(String page) {
        MobclickAgent.onPageStart(page);
    }

    public static void endPage(String page) {
        MobclickAgent.onPageEnd(page);
    }
}
