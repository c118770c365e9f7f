/*
 * Passes each received broadcast to every registered netEventHandler by calling onNetChange.
 * Handlers live in a public static list that callers add to and remove from themselves.
 */
package com.ellevan.jegotrip.recevier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**接收网络连接变更广播接收器
 */
public class NetStateReceiver extends BroadcastReceiver {

    public static final String TAG = "NetStateReceiver";

    /**
     * Shared by all receiver instances. Adding or removing a handler from inside onNetChange while
     * the loop runs makes the for-each throw ConcurrentModificationException.
     */
    public static ArrayList<netEventHandler> handlers = new ArrayList<netEventHandler>();

    public interface netEventHandler {
        void onNetChange();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (handlers.size() > 0) {
            for (netEventHandler handler : handlers) {
                handler.onNetChange();
            }
        }
    }


}
