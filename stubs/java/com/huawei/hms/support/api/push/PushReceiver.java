// Stand-in for the Huawei HMS push SDK: PushReceiver, the broadcast receiver base the app's
// Huawei push receivers extend. onReceive hands the intent to the overridable onXxx methods by
// its "type" extra, in the shape the app's own receivers use when they relay these calls:
// "onToken" ("token" and the "extras" bundle, or "s" alone), "onPushMsg" ("msg" bytes with the
// "bundle" bundle, or with the string "s"), "onEvent" ("event" "0" = NOTIFICATION_OPENED,
// anything else NOTIFICATION_CLICK_BTN, and the "extras" bundle), "onPushState" (boolean
// "pushState"). There is no HMS push service, so only broadcasts sent on this device arrive.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class PushReceiver extends BroadcastReceiver {

    public enum Event {
        NOTIFICATION_OPENED,
        NOTIFICATION_CLICK_BTN
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra("type");
        if ("onToken".equals(type)) {
            if (intent.hasExtra("token")) {
                onToken(context, intent.getStringExtra("token"), bundle(intent, "extras"));
            } else {
                onToken(context, intent.getStringExtra("s"));
            }
        } else if ("onPushMsg".equals(type)) {
            byte[] msg = intent.getByteArrayExtra("msg");
            if (intent.hasExtra("s")) {
                onPushMsg(context, msg, intent.getStringExtra("s"));
            } else {
                onPushMsg(context, msg, bundle(intent, "bundle"));
            }
        } else if ("onEvent".equals(type)) {
            Event event = "0".equals(intent.getStringExtra("event"))
                    ? Event.NOTIFICATION_OPENED : Event.NOTIFICATION_CLICK_BTN;
            onEvent(context, event, bundle(intent, "extras"));
        } else if ("onPushState".equals(type)) {
            onPushState(context, intent.getBooleanExtra("pushState", false));
        }
    }

    private static Bundle bundle(Intent intent, String key) {
        Bundle bundle = intent.getBundleExtra(key);
        return bundle != null ? bundle : new Bundle();
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public void onToken(Context context, String token) {
    }

    /**
     * Returns whether the message was handled.
     */
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    public void onPushMsg(Context context, byte[] msg, String s) {
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }

    public void onPushState(Context context, boolean pushState) {
    }
}
