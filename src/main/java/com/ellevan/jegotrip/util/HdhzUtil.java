package com.ellevan.jegotrip.util;

import android.app.Activity;
import android.content.Context;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.User;
import com.pelnovik.hezisdk.HzSDK;
import com.pelnovik.hezisdk.bean.HzSDKBean;

/**
 * 活动盒子事件: tells the campaign SDK that the logged-in user did something (event key), so a
 * campaign for it can show over the activity. Without a logged-in user nothing is sent.
 */
public class HdhzUtil {

    private HdhzUtil() {
    }

    public static void trigger2(Context context, String event, Activity activity) {
        User user = SysApplication.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }
        HzSDKBean bean = new HzSDKBean();
        bean.setEvent(event);
        bean.setUserName(user.getAccountid());
        bean.setMobile(user.getMobile());
        HzSDK.getInstance().trigger(activity, bean);
    }
}
