package com.ellevan.jegotrip.util;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

/**
 * Page statistics through the analytics agent: a page is started when it shows and ended when it
 * goes away, named by its id ("E_ME") or, when the id is empty, by its display name. The
 * WithResume/WithPause forms also start and end the agent's session for activities.
 */
public class UMPagesUtil {

    private static String page(String pageId, String pageName) {
        return TextUtils.isEmpty(pageId) ? pageName : pageId;
    }

    public static void onPageStart(Context context, String pageId, String pageName) {
        MobclickAgent.onPageStart(page(pageId, pageName));
    }

    public static void onPageEnd(Context context, String pageId, String pageName) {
        MobclickAgent.onPageEnd(page(pageId, pageName));
    }

    public static void onPageStartWithResume(Context context, String pageId, String pageName) {
        onPageStart(context, pageId, pageName);
        MobclickAgent.onResume(context);
    }

    public static void onPageEndWithPause(Context context, String pageId, String pageName) {
        onPageEnd(context, pageId, pageName);
        MobclickAgent.onPause(context);
    }
}
