/*
 * Decides whether periodic roaming-traffic polling should run, each time a boot-completed or
 * connectivity-change broadcast arrives. Both branches do the same thing. They build an explicit
 * intent for RoamingTrafficService if one is not yet held. When NetUtil reports the network
 * available, they put the current network state's ordinal on it and start polling with an argument
 * of 5. Otherwise they stop polling with that same intent. isServiceRunning only writes a log
 * line.
 */
package com.ellevan.jegotrip.recevier;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.ellevan.jegotrip.service.PollingUtils;
import com.ellevan.jegotrip.service.RoamingTrafficService;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.traffic.TrafficUtil;

import com.ellevan.jegotrip.util.BehaviorMarker;

public class TrafficRecevier extends BroadcastReceiver
{

    private static final String TAG = "TrafficRecevier";

    /**
     * Built lazily and reused while this receiver object lives, so start and stop calls get the
     * same action and target component.
     */
    private Intent mServiceIntent;

    /**
     * 判断服务是否在跑
     */
    @BehaviorMarker
    private boolean isServiceRunning(Class<?> serviceClass, Context context)
    {
        // Passing Integer.MAX_VALUE asks for every running-service entry, and matching is by fully
        // qualified class name.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        String className = serviceClass.getName();
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE))
        {
            if (className.equals(service.service.getClassName()))
            {
                Log.d(TAG, " isServiceRunning running");
                return true;
            }
        }
        Log.d(TAG, " isServiceRunning not running");
        return false;
    }


    @Override
    @BehaviorMarker
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        NetUtil util = new NetUtil(context);
        // The boolean result is discarded; this call only produces a log entry.
        isServiceRunning(RoamingTrafficService.class, context);
        // Whatever isNetworkAvailable returns decides below whether polling starts or stops.
        boolean isMobile = util.isNetworkAvailable();

        Log.d(TAG, " TrafficRecevier action = " + action + ",isMobile=" + isMobile);

        if (action.equals("android.intent.action.BOOT_COMPLETED"))
        {
            if (mServiceIntent == null)
            {
                mServiceIntent = new Intent("com.ellevan.jegotrip.service.ROAMING_TRAFFIC").setClass(context, RoamingTrafficService.class);
            }

            if (isMobile)
            {
                // ordinal() sends the enum position as an int, so reordering the enum constants
                // changes the values the service receives.
                int state = TrafficUtil.getNetState(context).ordinal();
                mServiceIntent.putExtra("com.ellevan.jegotrip.service.ROAMING_TRAFFIC", state);
                PollingUtils.startPollingService(context, 5, mServiceIntent);

            } else
            {
                // Stopping passes the same intent object that starting would pass.
                PollingUtils.stopPollingService(context, mServiceIntent);
            }
        } else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION))
        {
            Log.d(TAG, "network change");

            if (null == mServiceIntent)
                mServiceIntent = new Intent("com.ellevan.jegotrip.service.ROAMING_TRAFFIC").setClass(context, RoamingTrafficService.class);

            if (isMobile)
            {
                int state = TrafficUtil.getNetState(context).ordinal();
                mServiceIntent.putExtra("com.ellevan.jegotrip.service.ROAMING_TRAFFIC", state);
                PollingUtils.startPollingService(context, 5, mServiceIntent);
            } else
            {
                PollingUtils.stopPollingService(context, mServiceIntent);
            }
        }


    }
}
