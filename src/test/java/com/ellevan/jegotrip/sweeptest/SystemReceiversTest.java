/*
 * Checks how the app reacts to system broadcasts under Robolectric. Sending BOOT_COMPLETED should
 * start ReConnectRcsService and leave a repeating AlarmManager alarm aimed at
 * RoamingTrafficService, and one CONNECTIVITY_ACTION broadcast should post exactly one NetStatus
 * to EventBus. Started services are drained from the application shadow's queue, and alarms are
 * read from the AlarmManager shadow, where trafficAlarm finds the one that targets
 * RoamingTrafficService.
 */
package com.ellevan.jegotrip.sweeptest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.ellevan.jegotrip.entity.NetStatus;
import com.ellevan.jegotrip.service.ReConnectRcsService;
import com.ellevan.jegotrip.service.RoamingTrafficService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import host.AppTestBase;

/**
 * The app's system receivers: after boot the voice reconnect service and the roaming traffic
 * polling start; a network change is told to the app and, once the first change is past, logs
 * voice in again.
 */
public class SystemReceiversTest extends AppTestBase {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void bootStartsVoiceReconnectAndRoamingTrafficPolling() {
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The condition never holds, so this only lets the receivers' handed-off work run before
        // the queues are read.
        waitFor(200, () -> false);

        List<String> started = new ArrayList<>();
        Intent service;
        // getNextStartedService removes one intent per call, so the loop collects every started
        // service, and the list becomes the failure message.
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            started.add(service.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(ReConnectRcsService.class.getName()));

        ShadowAlarmManager.ScheduledAlarm alarm = trafficAlarm();
        assertNotNull(alarm);
        // The polling alarm must repeat every 5000 ms.
        assertEquals(5000, alarm.getIntervalMs());
    }

    @Test
    public void roamingTrafficServiceSchedulesItsRestartWhenKilled() {
        ServiceController<RoamingTrafficService> controller =
                Robolectric.buildService(RoamingTrafficService.class).create();
        // create alone runs the service in the foreground with notification id 1 and schedules no
        // alarm yet.
        assertEquals(1, shadowOf(controller.get()).getLastForegroundNotificationId());
        assertEquals(null, trafficAlarm());

        // Destroying the service is what schedules its restart alarm.
        controller.destroy();

        assertNotNull(trafficAlarm());
    }

    @Test
    public void networkChangeIsPostedToTheApp() {
        Statuses subscriber = new Statuses();
        List<NetStatus> statuses = subscriber.statuses;
        EventBus.getDefault().register(subscriber);
        try {
            context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            assertTrue(waitFor(2000, () -> !statuses.isEmpty()));
            // The first posted status must have its flag set.
            assertTrue(statuses.get(0).isStatus());
            // A single broadcast must not post a second status.
            assertFalse(statuses.size() > 1);
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /** Listens on the EventBus as the app's screens do. */
    public static class Statuses {
        /**
         * Synchronized because EventBus may deliver on another thread while the test thread polls.
         */
        final List<NetStatus> statuses = Collections.synchronizedList(new ArrayList<NetStatus>());

        @Subscribe
        public void onNetStatus(NetStatus status) {
            statuses.add(status);
        }
    }

    private ShadowAlarmManager.ScheduledAlarm trafficAlarm() {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Returns the first scheduled alarm whose PendingIntent names RoamingTrafficService as its
        // component, or null if there is none.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            Intent target = shadowOf(alarm.operation).getSavedIntent();
            // An intent built from an action alone has no component, so the component is checked
            // for null before its class name is read.
            if (target.getComponent() != null
                    && RoamingTrafficService.class.getName().equals(target.getComponent().getClassName())) {
                return alarm;
            }
        }
        return null;
    }
}
