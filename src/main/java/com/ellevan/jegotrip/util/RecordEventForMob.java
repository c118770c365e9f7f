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
    public static void recordNetworkEvent(String string, NetUtil netUtil, Context context) {
        // Tags the event with roaming or local and with the operator. The caller's string is the
        // event id.
        HashMap<String, String> map = new HashMap<>();
        map.put("isroaming", netUtil.isRoaming() ? "roaming" : "local");
        map.put("isChinaMobile", netUtil.isChinaMobile() ? "China Mobile" : "Others");
        MobclickAgent.onEvent(context, string, map);
    }


    public static void recordEvent(String string, NetUtil netUtil, Context context) {
        recordNetworkEvent(string, netUtil, context);
    }

    public static void record(String string, NetUtil netUtil, Context context) {
        recordNetworkEvent(string, netUtil, context);
    }

    public static void a(String string, NetUtil netUtil, Context context) {
        recordNetworkEvent(string, netUtil, context);
    }


    /**
     * tab bar 点击 UV/PV 统计
     */
    public static void recordTabBarClick(String action, Context context) {
        // UV is sent only when the daily check for this action is due. PV is sent on every click.
        if (LocalSharedPrefsUtil.isFirstCheckToday(context, action)) {
            MobclickAgent.onEvent(context, "TabBarClick", action + "_uv");
        }
        MobclickAgent.onEvent(context, "TabBarClick", action + "_pv");
    }

    public static void recordHomeBannerClick(String index, Context context) {
        // The label is "index" plus the value, e.g. "2" gives "index2".
        MobclickAgent.onEvent(context, "HomeBannerClick", "index" + index);
    }


}
