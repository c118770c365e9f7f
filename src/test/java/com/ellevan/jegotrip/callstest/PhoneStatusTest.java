package com.ellevan.jegotrip.callstest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.telephony.ServiceState;

import com.ellevan.jegotrip.callmodular.cyvabex.CyvabexManager;
import com.ellevan.jegotrip.callmodular.cyvabex.JobRegisterService;
import com.ellevan.jegotrip.entity.GetUserInfoResponse;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.service.PhoneStatusService;
import com.ellevan.jegotrip.service.ReConnectRcsService;
import com.ellevan.jegotrip.util.VoiceCallActivateCtrl;
import com.ellevan.jegotrip.util.WoXingQueryViews;
import com.google.gson.JsonObject;

import java.lang.reflect.Method;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import stubserver.CallApi;

/**
 * Job 12: the phone's service state is reported to the server when it changes; a report the
 * server doesn't take is kept and sent again once the phone is back in service. The reconnect
 * service logs the app back in to the voice platform.
 */
public class PhoneStatusTest extends CallsTestSupport {

    static void serviceState(int state) {
        app().sendBroadcast(new Intent("android.intent.action.SERVICE_STATE").putExtra("dataRegState", state));
        // the receiver runs on the main looper
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Runs the report service with the next start the app asked for. */
    static void runStatusService() {
        Intent start = null;
        Intent i;
        while ((i = org.robolectric.Shadows.shadowOf(app()).getNextStartedService()) != null) {
            if (i.getComponent() != null && PhoneStatusService.class.getName().equals(i.getComponent().getClassName())) {
                start = i;
                break;
            }
        }
        assertNotNull("report service started", start);
        ServiceController<PhoneStatusService> service = Robolectric.buildService(PhoneStatusService.class, start).create();
        service.startCommand(0, 1);
        advance(1000);
    }

    @Test
    public void stateIsKeptByTheServer() {
        login();
        serviceState(ServiceState.STATE_IN_SERVICE);
        runStatusService();
        assertTrue(server().requests().toString(), waitFor(10000,
                () -> server().store().table("calls-phone-status").size() == 1));
        JsonObject report = server().store().table("calls-phone-status").get(0).getAsJsonObject();
        assertEquals("10009001", report.get("msgid").getAsString());
        assertEquals("STATE_IN_SERVICE", report.getAsJsonArray("data").get(0).getAsJsonObject().get("servicestatus").getAsString());
    }

    /** The server's own routes again (a test below answers the reports itself). */
    @org.junit.After
    public void serverRoutesBack() {
        new CallApi().register(server());
    }

    @Test
    public void stateIsReportedAndAFailedReportIsSentAgain() {
        login();
        // the server refuses the first report
        server().route("api/cmi/device/uploadPhoneStatus", req -> {
            JsonObject out = new JsonObject();
            out.addProperty("retcode", "1");
            return CallApi.base64Reply(out);
        });
        serviceState(ServiceState.STATE_OUT_OF_SERVICE);
        runStatusService();
        WoXingQueryViews queue = new WoXingQueryViews(app());
        assertTrue("kept", waitFor(5000, () -> queue.queryUpcomingTasks() != null && queue.queryUpcomingTasks().size() == 1));

        // the server takes reports again; back in service, the kept report goes too
        final JsonObject[] got = new JsonObject[2];
        final int[] n = new int[1];
        server().route("api/cmi/device/uploadPhoneStatus", req -> {
            synchronized (got) {
                if (n[0] < 2) {
                    got[n[0]++] = CallApi.base64Json(req.bodyText());
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("retcode", "0");
            return CallApi.base64Reply(out);
        });
        serviceState(ServiceState.STATE_IN_SERVICE);
        runStatusService();
        runStatusService();
        assertTrue("resent", waitFor(5000, () -> queue.queryUpcomingTasks() == null || queue.queryUpcomingTasks().isEmpty()));
        assertTrue(waitFor(3000, () -> n[0] == 2));
        String states = got[0].toString() + got[1].toString();
        assertTrue(states, states.contains("STATE_OUT_OF_SERVICE") && states.contains("STATE_IN_SERVICE"));
        assertEquals(ACCOUNT, got[0].get("accountid").getAsString());
    }

    @Test
    public void reconnectServiceLogsBackInToTheVoicePlatform() throws Exception {
        User user = loginWithPhoneService("852");
        GetUserInfoResponse.UsrBossVoice voice = new GetUserInfoResponse.UsrBossVoice();
        voice.setSipPassword(com.ellevan.jegotrip.util.LocalSharedPrefsUtil.getVoipStatus(app()).sip_password);
        user.setUsrBossVoice(voice);
        VoiceCallActivateCtrl.getInstance().markActivated();
        // the platform connection drops
        CyvabexManager.getInstance().client.logout();
        assertTrue(waitFor(2000, () -> !CyvabexManager.getInstance().isLogin()));

        ReConnectRcsService service = Robolectric.buildService(ReConnectRcsService.class).create().startCommand(0, 1).get();
        // the service's thread checks every 30 seconds; the check itself runs here
        Method check = ReConnectRcsService.class.getDeclaredMethod("checkAndReconnect");
        check.setAccessible(true);
        check.invoke(service);
        assertTrue("logged in again", waitFor(3000, () -> CyvabexManager.getInstance().isLogin()));
        // its 30-second loop ends with the test
        java.lang.reflect.Field running = ReConnectRcsService.class.getDeclaredField("running");
        running.setAccessible(true);
        assertTrue((Boolean) running.get(service));
        running.set(service, false);
    }

    /** A registration job run by the system ends once the voice platform has answered it. */
    @Test
    public void registrationJobEndsWhenThePlatformAnswers() {
        loginWithPhoneService("852");
        JobRegisterService job = Robolectric.buildService(JobRegisterService.class).create().get();
        assertTrue("runs on", job.onStartJob(null));
        assertTrue("finished", waitFor(3000, () -> org.robolectric.Shadows.shadowOf(job).getIsJobFinished()));
    }
}
