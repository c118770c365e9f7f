/*
 * Sends Umeng MobclickAgent events. Network events carry roaming and operator tags taken from
 * NetUtil. Tab-bar clicks always send a page-view event, and banner clicks send their index.
 */
package com.ellevan.jegotrip.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 数据参数统计工具类
 */
public class RecordEventForMob {

    /**
     * 统计网络来源
     */
    public static void recordNetworkEvent(String eventId, NetUtil netUtil, Context context) {
        // Tags the event with roaming or local and with the operator.
        HashMap<String, String> map = new HashMap<>();
        map.put("isroaming", netUtil.isRoaming() ? "roaming" : "local");
        map.put("isChinaMobile", netUtil.isChinaMobile() ? "China Mobile" : "Others");
        MobclickAgent.onEvent(context, eventId, map);
    }


    /**
     * recordEvent and record both pass their arguments on unchanged to recordNetworkEvent.
     */
    public static void recordEvent(String eventId, NetUtil netUtil, Context context) {
        recordNetworkEvent(eventId, netUtil, context);
    }

    public static void record(String eventId, NetUtil netUtil, Context context) {
        recordNetworkEvent(eventId, netUtil, context);
    }


    /**
     * tab bar 点击 UV/PV 统计
     */
    public static void recordTabBarClick(String action, Context context) {
        // The "_uv" event is sent only when isFirstCheckToday returns true, while "_pv" is sent on
        // every call; for example action "home" gives "home_uv" and "home_pv".
        if (LocalSharedPrefsUtil.isFirstCheckToday(context, action)) {
            MobclickAgent.onEvent(context, "TabBarClick", action + "_uv");
        }
        MobclickAgent.onEvent(context, "TabBarClick", action + "_pv");
    }

    public static void recordHomeBannerClick(String index, Context context) {
        // Index "2" is sent as "index2".
        MobclickAgent.onEvent(context, "HomeBannerClick", "index" + index);
    }


}
