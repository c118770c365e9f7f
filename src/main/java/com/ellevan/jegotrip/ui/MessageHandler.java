/*
 * Runs the web screen's requests on the handler's thread, choosing the action by the message's
 * what value. Every input is read from fields the activity set beforehand, such as a route's start
 * and end coordinates or the number and region for the picture. Those fields must therefore be
 * filled before the message is sent. An unknown what value does nothing.
 */
package com.ellevan.jegotrip.ui;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.dialog.MapListDialog;
import com.ellevan.jegotrip.myaccount.dialog.ShareDialog;
import com.ellevan.jegotrip.util.PhotoHandleUtil;

/**
 * NewWebViewActivity: what the JS bridge asks for on the main thread. 1 share dialog, 2 route
 * between two places, 3 route from here to a place, 4 share the second number as a picture.
 */
final class MessageHandler extends Handler {
    private final NewWebViewActivity activity;

    MessageHandler(NewWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1) {
            new ShareDialog(activity, "2").show();
        } else if (message.what == 2) {
            new MapListDialog(activity, activity.dstartLat, activity.dstartLon, activity.dstartLocation,
                    activity.dendLat, activity.dendLon, activity.dendLocation).show();
        } else if (message.what == 3) {
            new MapListDialog(activity, activity.ulatFrom, activity.ulntFrom, activity.unameFrom,
                    activity.uendLat, activity.uendLon, activity.uendLocation).show();
        } else if (message.what == 4) {
            // The number and region are drawn onto a bundled background image at text size 28 in
            // black. The result is stored in the activity's static field before the share dialog
            // with type "4" opens.
            NewWebViewActivity.picbitmap = PhotoHandleUtil.addWatermark(activity,
                    BitmapFactory.decodeResource(activity.getResources(), R.drawable.bg_deputynoshare),
                    activity.picNumber, activity.picRegion, 28, Color.BLACK);
            new ShareDialog(activity, "4").show();
        }
    }
}
