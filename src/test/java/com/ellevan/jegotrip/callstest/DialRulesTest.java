/*
 * Each test logs in (or stays a guest), opens the dialer directly and dials a number. It then
 * checks which dialog the call stops at and that no calling screen starts within a short wait. The
 * account data is edited before login, the forbidden-number list is loaded by hand, and the
 * network or login state is set per case, so each test meets one rule on its own.
 */
package com.ellevan.jegotrip.callstest;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.callmodular.functionActivity.JegoDialerActivity;
import com.ellevan.jegotrip.ui.CallingActivity;
import com.ellevan.jegotrip.ui.login2.LoginActivity;
import com.ellevan.jegotrip2.call.logic.CallLogic;
import com.ellevan.jegotrip2.call.model.ForbidDialInfo;
import com.google.gson.JsonObject;
import com.zhy.http.okhttp.callback.StringCallback;

import org.junit.Test;

import okhttp3.Call;

/**
 * The checks a call goes through before it is placed (job 2's rules): no minutes left, a number
 * that may not be called, being in a country where calling is restricted, not logged in, no
 * network in airplane mode.
 */
public class DialRulesTest extends CallsTestSupport {

    @Test
    public void noMinutesLeftBlocksTheCall() {
        // The account JSON is changed before logging in, so the login picks up a first outgoing
        // package with 0 minutes.
        JsonObject pkg = account().getAsJsonArray("outgoing").get(0).getAsJsonObject();
        pkg.addProperty("remaining_time", "0");
        loginWithPhoneService("852");
        JegoDialerActivity dialer = DialCallTest.openDialer();
        TextView minutes = (TextView) dialer.findViewById(R.id.length_of_remaining_call_time);
        // Both conditions must hold, so a label that still contains 88 keeps the wait going until
        // the edited value shows.
        assertTrue("minutes shown", waitFor(5000, () -> minutes.getText().toString().contains("0")
                && !minutes.getText().toString().contains("88")));
        DialCallTest.dial(dialer, "13900000002");
        assertTrue("no-minutes notice", dialogShows(dialer.getString(R.string.goto_voice_package)));
        // A null within 500 ms means the call was not placed.
        assertNull(nextStartedOf(CallingActivity.class, 500));
    }

    @Test
    public void forbiddenNumberIsNotCalledOverTheInternet() {
        loginWithPhoneService("852");
        // The anonymous callback can only change an array element, so a one-slot array carries the
        // result; onError leaves it false, and the wait then fails after 5000 ms.
        final boolean[] loaded = new boolean[1];
        // what the main screen loads at start
        CallLogic.queryForbidDialList(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                // The list is parsed and stored here so the dialer has it before 110 is dialed.
                ForbidDialInfo.parseForbidDial(app(), response);
                loaded[0] = true;
            }
        });
        assertTrue(waitFor(5000, () -> loaded[0]));
        JegoDialerActivity dialer = DialCallTest.openDialer();
        DialCallTest.dial(dialer, "110");
        assertTrue("forbidden-number notice", dialogShows(dialer.getString(R.string.cannot_called_by_free)));
        assertNull(nextStartedOf(CallingActivity.class, 500));
    }

    @Test
    public void inARestrictedCountryTheCallNeedsConfirming() {
        loginWithPhoneService("86");
        JegoDialerActivity dialer = DialCallTest.openDialer();
        DialCallTest.dial(dialer, "13900000002");
        // Logged in with 86, the call stops at a confirmation and starts only after OK.
        assertTrue("confirmation", waitFor(3000, () -> dialogShows(dialer.getString(R.string.phone_call))));
        assertNull(nextStartedOf(CallingActivity.class, 300));
        clickDialogOk();
        assertNotNull(nextStartedOf(CallingActivity.class, 3000));
    }

    @Test
    public void withoutLogInTheCallLeadsToTheLogInScreen() {
        // The call permissions are granted up front so a permission prompt does not come before
        // the login check.
        org.robolectric.Shadows.shadowOf(app()).grantPermissions(
                com.ellevan.jegotrip.util.PermissionGroupUtil.PHONE_CALL_AUDIO_PERMISSIONS);
        JegoDialerActivity dialer = DialCallTest.openDialer();
        TextView minutes = (TextView) dialer.findViewById(R.id.length_of_remaining_call_time);
        // a guest has no minutes: the server answers "429" and the dialer shows 0
        assertTrue(waitFor(5000, () -> minutes.getText().toString().contains("0")));
        DialCallTest.dial(dialer, "13900000002");
        // On failure, the message lists every dialog text shown.
        assertTrue(dialogTexts().toString(), dialogShows(dialer.getString(R.string.goto_voice_package)));
        clickDialogOk();
        // OK on the notice leads to the log-in screen instead of a call.
        assertNotNull("log-in screen", nextStartedOf(LoginActivity.class, 2000));
        assertNull(nextStartedOf(CallingActivity.class, 300));
    }

    @Test
    public void inAirplaneModeWithoutNetworkTheCallIsNotPlaced() {
        loginWithPhoneService("852");
        JegoDialerActivity dialer = DialCallTest.openDialer();
        // Airplane mode is switched on and the active network removed after the dialer opens and
        // before the call.
        android.provider.Settings.System.putInt(app().getContentResolver(), "airplane_mode_on", 1);
        org.robolectric.Shadows.shadowOf((android.net.ConnectivityManager) app().getSystemService(
                android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        DialCallTest.dial(dialer, "13900000002");
        assertTrue(dialogTexts().toString(), dialogShows(dialer.getString(R.string.error_is_airplane_mode)));
        assertNull(nextStartedOf(CallingActivity.class, 300));
    }
}
