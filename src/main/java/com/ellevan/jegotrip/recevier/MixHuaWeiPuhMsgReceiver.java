/*
 * Relays each Huawei push callback as a broadcast on the HUAWEI_RELAY action, limited by
 * setPackage to this app's package. A type extra names the callback, and the callback's arguments
 * travel as further extras. None of the overrides calls its superclass, so the real handling
 * happens only in whatever receives the relay broadcast.
 */
package com.ellevan.jegotrip.recevier;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;
import com.netease.nimlib.sdk.mixpush.HWPushMessageReceiver;
import com.water.richprocess.CLogUtil;

public class MixHuaWeiPuhMsgReceiver extends HWPushMessageReceiver {

    public static final String TAG = "MixHuaWeiPuhMsgReceiver";

    /**
     * Sends the raw payload bytes and the bundle unchanged, then logs the payload decoded as
     * UTF-8; the receiving side does its own decoding.
     */
    @Override
    public boolean onPushMsg(final Context context, byte[] msg, Bundle bundle) {

        try {
            Intent intent = new Intent();
            intent.setAction("cn.evledex.intent.action.HUAWEI_RELAY");
            intent.setPackage(context.getPackageName());
            intent.putExtra("type", "onPushMsg");
            intent.putExtra("msg", msg);
            intent.putExtra("bundle", bundle);
            context.sendBroadcast(intent);

            CLogUtil.D(TAG, new String(msg, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns false whether the relay succeeded or threw.
        return false;
    }

    @Override
    public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
        CLogUtil.D(TAG, "onEvent");
        Intent intent = new Intent();
        intent.setAction("cn.evledex.intent.action.HUAWEI_RELAY");
        intent.setPackage(context.getPackageName());
        intent.putExtra("type", "onEvent");
        intent.putExtra("extras", extras);
        // The event is reduced to a string: "0" for a notification being opened and "1" for every
        // other event kind, so receivers cannot tell the other kinds apart.
        if (event == PushReceiver.Event.NOTIFICATION_OPENED) {
            intent.putExtra("event", "0");
        } else {
            intent.putExtra("event", "1");
        }
        context.sendBroadcast(intent);
    }

    @Override
    public void onPushState(final Context context, boolean pushState) {
        CLogUtil.D(TAG, "onPushState");
        Intent intent = new Intent();
        intent.setAction("cn.evledex.intent.action.HUAWEI_RELAY");
        intent.setPackage(context.getPackageName());
        intent.putExtra("type", "onPushState");
        intent.putExtra("pushState", pushState);
        context.sendBroadcast(intent);
    }

    /**
     * Forwards the token without storing it, so saving it is up to the receiver of the relay.
     */
    @Override
    public void onToken(Context context, String token, Bundle extras) {
        CLogUtil.D(TAG, "token=" + token);
        Intent intent = new Intent();
        intent.setAction("cn.evledex.intent.action.HUAWEI_RELAY");
        intent.setPackage(context.getPackageName());
        intent.putExtra("type", "onToken");
        intent.putExtra("token", token);
        intent.putExtra("extras", extras);
        context.sendBroadcast(intent);
    }
}
