/*
 * Schedules and cancels a repeating alarm that starts the service described by the given intent.
 * Both methods build the PendingIntent the same way, with request code 0, so stop cancels what
 * start set for an equal intent.
 */
package com.ellevan.jegotrip.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class PollingUtils {

    public static void startPollingService(Context context, int seconds,
            Intent intent) {

        AlarmManager manager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        // FLAG_UPDATE_CURRENT reuses any PendingIntent for an equal intent and replaces its
        // extras, so calling start again reschedules that one alarm rather than adding a second.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // ELAPSED_REALTIME does not wake a sleeping device. The first run is due at once, then
        // every seconds*1000 ms, so 30 gives 30000. The product is an int, so values above 2147483
        // wrap.
        manager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime()
                , seconds* 1000, pendingIntent);
    }

    public static void stopPollingService(Context context, Intent intent) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getService(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Matching is by intent equality (action, data, component), so stop must get an intent
        // equal to the one given to start; extras do not count.
        manager.cancel(pendingIntent);
    }
}
