/*
 * On every connectivity broadcast, posts a NetStatus with the current network availability on
 * EventBus. When the network is up and this is not the first broadcast this instance has received,
 * it also logs in to the RCS platform and requests the country list.
 */
package com.ellevan.jegotrip.recevier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.NetStatus;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.VolleyUtils;

import org.greenrobot.eventbus.EventBus;

public class NetStatusChangedReceiver extends BroadcastReceiver {
    /**
     * Starts at -1, so the first broadcast skips login and refresh and every later one sees 0 or
     * more; the count belongs to the instance, so a new receiver instance starts over.
     */
    private int receiveTimes = -1; // 第一次收到的广播不做登录和刷新处理
    public static final String TAG = "NetStatusChangedReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        UIHelper.info("NetStatusChangedReceiver ===========网络状态已经改变============ " + receiveTimes);
        if (new NetUtil(context).isNetworkAvailable()) {
            EventBus.getDefault().post(new NetStatus(true));
        } else {
            EventBus.getDefault().post(new NetStatus(false));
        }

        // Availability is checked a second time rather than reused, so it can differ from the
        // posted status if the network changes in between.
        if (new NetUtil(context).isNetworkAvailable() ) {
            if(receiveTimes >= 0 ){
            SysApplication.getInstance().loginToRCSPlatform();
            VolleyUtils.requestCountryList();
            }
        }

        // Incremented whether or not the network is up, so an offline first broadcast still uses
        // up the skip.
        receiveTimes++;
    }

}
