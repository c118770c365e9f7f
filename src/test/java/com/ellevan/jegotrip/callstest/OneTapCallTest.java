package com.ellevan.jegotrip.callstest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.callmodular.cyvabex.CyvabexManager;
import com.ellevan.jegotrip.contact.JegoPhones;
import com.ellevan.jegotrip.ui.CallingActivity;
import com.ellevan.jegotrip.ui.login2.LoginActivity;
import com.ellevan.jegotrip2.call.dialog.PhoneCalledActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.CallApi;
import stubserver.Reply;

/**
 * Job 4: a number tapped on a web page, in a React Native page or in a text opens the one-tap
 * call sheet: a guest calls the numbers that need no log-in with a free account lent by the
 * server, a user with the phone service calls over VoIP, other guests are sent to log in, and the
 * ordinary call goes to the phone's dialer.
 */
public class OneTapCallTest extends CallsTestSupport {

    static PhoneCalledActivity openSheet(String phone) {
        Intent intent = new Intent(app(), PhoneCalledActivity.class)
                .putExtra("isPhoneNumber", true).putExtra("phone", phone);
        return Robolectric.buildActivity(PhoneCalledActivity.class, intent).setup().get();
    }

    /** Taps the sheet's row whose title is text. */
    static void tapRow(PhoneCalledActivity sheet, String text) {
        RecyclerView list = (RecyclerView) sheet.findViewById(R.id.phone_recyclerview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(text)) {
                click(row.findViewById(R.id.ll_root));
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /** The server's own routes again (tests below answer some requests themselves). */
    @org.junit.After
    public void serverRoutesBack() {
        new CallApi().register(server());
    }

    /** The status query answers status from now on (the service as the server reports it). */
    static void phoneServiceStatus(String status) {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.addProperty("sip_password", "");
        server().route("api/service/voip/v1/openVoipStatus", req -> Reply.ok(body));
    }

    /**
     * A logged-in user whose phone service is not open calls from a page; the clock runs on
     * until the opening ends with its message (false if it has not within 15 s real time).
     */
    static boolean calloutOpeningFails() {
        login();
        org.robolectric.Shadows.shadowOf(app()).grantPermissions(
                com.ellevan.jegotrip.util.PermissionGroupUtil.PHONE_CALL_AUDIO_PERMISSIONS);
        org.robolectric.Shadows.shadowOf(app()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        com.ellevan.jegotrip2.call.logic.CalloutOneKey.getInstance("13900000002", openPhoneTab()).callout();
        return openingEndsWithItsMessage();
    }

    /** The clock runs on until the opening ends with its message (false if not within 15 s). */
    static boolean openingEndsWithItsMessage() {
        return waitFor(15000, () -> {
            advance(5000);
            return "电话初始化失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast());
        });
    }

    static boolean openingDialogShown() {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d instanceof com.ellevan.jegotrip2.call.dialog.OpeningPhoneDialog && d.isShowing()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void guestCallsANumberThatNeedsNoLogInWithAFreeAccount() {
        org.robolectric.Shadows.shadowOf(app()).grantPermissions(
                com.ellevan.jegotrip.util.PermissionGroupUtil.PHONE_CALL_AUDIO_PERMISSIONS);
        loadPhoneLists();
        PhoneCalledActivity sheet = openSheet("+861012308");
        tapRow(sheet, sheet.getString(R.string.called_by_free));

        Intent calling = nextStartedOf(CallingActivity.class, 8000);
        assertNotNull("calling screen", calling);
        JegoPhones callee = calling.getParcelableExtra("contact_phone_profile");
        assertEquals("+861012308", callee.getPhoneNumber());
        // logged in to the VoIP platform with the account the server lent
        assertEquals(1, server().store().table("calls-free-accounts").size());
        String lent = server().store().table("calls-free-accounts").get(0).getAsJsonObject().get("sipUserName").getAsString();
        assertTrue(CyvabexManager.getInstance().isLogin());
        assertEquals(lent, CyvabexManager.getInstance().client.getUserId());
    }

    @Test
    public void userWithThePhoneServiceCallsOverVoip() {
        loginWithPhoneService("852");
        loadPhoneLists();
        PhoneCalledActivity sheet = openSheet("13900000002");
        tapRow(sheet, sheet.getString(R.string.called_by_free));
        Intent calling = nextStartedOf(CallingActivity.class, 5000);
        assertNotNull("calling screen", calling);
        JegoPhones callee = calling.getParcelableExtra("contact_phone_profile");
        assertEquals("+8613900000002", callee.getPhoneNumber());
    }

    @Test
    public void otherGuestsAreSentToLogIn() {
        org.robolectric.Shadows.shadowOf(app()).grantPermissions(
                com.ellevan.jegotrip.util.PermissionGroupUtil.PHONE_CALL_AUDIO_PERMISSIONS);
        loadPhoneLists();
        PhoneCalledActivity sheet = openSheet("13900000002");
        tapRow(sheet, sheet.getString(R.string.called_by_free));
        assertNotNull(nextStartedOf(LoginActivity.class, 3000));
    }

    @Test
    public void ordinaryCallOpensThePhonesDialer() {
        org.robolectric.Shadows.shadowOf(app()).grantPermissions(
                com.ellevan.jegotrip.util.PermissionGroupUtil.PHONE_CALL_AUDIO_PERMISSIONS);
        PhoneCalledActivity sheet = openSheet("13900000002");
        tapRow(sheet, sheet.getString(R.string.called_by_usual));
        Intent dial = nextStarted(2000);
        assertNotNull(dial);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+8613900000002", dial.getData().toString());
    }

    @Test
    public void userWhosePhoneServiceIsStillOpeningCallsOnceItIsOpen() {
        login();
        org.robolectric.Shadows.shadowOf(app()).grantPermissions(
                com.ellevan.jegotrip.util.PermissionGroupUtil.PHONE_CALL_AUDIO_PERMISSIONS);
        com.ellevan.jegotrip.util.LocalSharedPrefsUtil.setCountryCode(app(), "852");
        loadPhoneLists();
        // the server takes the request to open the phone service and is still opening it
        JsonObject account = server().store().doc("calls").getAsJsonObject("accounts").getAsJsonObject(ACCOUNT);
        account.addProperty("voip_status", "2");
        server().route("api/service/voip/v1/createJegobossUser", req -> Reply.ok());
        PhoneCalledActivity sheet = openSheet("13900000002");
        tapRow(sheet, sheet.getString(R.string.called_by_free));
        assertTrue(waitFor(5000, () -> com.ellevan.jegotrip.util.LocalSharedPrefsUtil.getVoipStatus(app()) != null
                && "2".equals(com.ellevan.jegotrip.util.LocalSharedPrefsUtil.getVoipStatus(app()).status)));

        // opened by a later status query: the call goes out (asked first while the dial profile
        // is still on its way)
        synchronized (server().store()) {
            account.addProperty("voip_status", "0");
        }
        assertTrue("calling screen", waitFor(20000, () -> {
            advance(5000);
            if (dialogShows(sheet.getString(R.string.phone_call))) {
                clickDialogOk();
            }
            return nextStartedOf(CallingActivity.class, 10) != null;
        }));
    }

    @Test
    public void whenTheStatusQueryFailsTheOpeningDialogCloses() {
        login();
        org.robolectric.Shadows.shadowOf(app()).grantPermissions(
                com.ellevan.jegotrip.util.PermissionGroupUtil.PHONE_CALL_AUDIO_PERMISSIONS);
        server().route("api/service/voip/v1/openVoipStatus", req -> Reply.status(503, "service unavailable"));
        PhoneCalledActivity sheet = openSheet("13900000002");
        tapRow(sheet, sheet.getString(R.string.called_by_free));
        assertTrue(waitFor(5000, () -> "电话初始化失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse("opening dialog", latestDialog().isShowing());
    }

    @Test
    public void whenThePhoneServiceStaysSwitchedOffTheSheetsOpeningEndsWithAMessage() {
        login();
        org.robolectric.Shadows.shadowOf(app()).grantPermissions(
                com.ellevan.jegotrip.util.PermissionGroupUtil.PHONE_CALL_AUDIO_PERMISSIONS);
        phoneServiceStatus("3");
        PhoneCalledActivity sheet = openSheet("13900000002");
        tapRow(sheet, sheet.getString(R.string.called_by_free));
        assertTrue(openingEndsWithItsMessage());
        assertFalse(openingDialogShown());
    }

    @Test
    public void whenTheFreeAccountCannotLogInTheOfferedOrdinaryCallOpensThePhonesDialer() {
        org.robolectric.Shadows.shadowOf(app()).grantPermissions(
                com.ellevan.jegotrip.util.PermissionGroupUtil.PHONE_CALL_AUDIO_PERMISSIONS);
        loadPhoneLists();
        // the server lends an account that the phone platform refuses
        server().route("api/voip/v1/applyFreeAccount", req -> {
            JsonObject lent = new JsonObject();
            lent.addProperty("sipUserName", "");
            lent.addProperty("sipPassword", "c2VjcmV0");
            return Reply.ok(lent);
        });
        PhoneCalledActivity sheet = openSheet("+861012308");
        tapRow(sheet, sheet.getString(R.string.called_by_free));
        // three log-in retries 3 s apart, then the sheet offers the ordinary call
        assertTrue(waitFor(8000, () -> {
            advance(3000);
            return dialogShows(sheet.getString(R.string.phone_call_by_badnet));
        }));
        click(latestDialog().findViewById(R.id.btn_sure));
        Intent dial = nextStarted(2000);
        assertNotNull(dial);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+861012308", dial.getData().toString());
    }

    @Test
    public void guestCallsOutWithOneKeyFromAPage_laterTheUsersCallGoesOutAsTheUser() {
        org.robolectric.Shadows.shadowOf(app()).grantPermissions(
                com.ellevan.jegotrip.util.PermissionGroupUtil.PHONE_CALL_AUDIO_PERMISSIONS);
        org.robolectric.Shadows.shadowOf(app()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        loadPhoneLists();
        // what a web page or React Native page calls (NewWebViewActivity, JegoTripRN)
        com.ellevan.jegotrip2.call.logic.CalloutOneKey.getInstance("+861012308", openPhoneTab()).callout();
        Intent calling = nextStartedOf(CallingActivity.class, 8000);
        assertNotNull("calling screen", calling);
        assertEquals("+861012308", ((JegoPhones) calling.getParcelableExtra("contact_phone_profile")).getPhoneNumber());
        assertTrue(CyvabexManager.getInstance().isLogin());

        // the user logs in: the lent account's VoIP session ends, the user's calls go out as the user
        loginWithPhoneService("852");
        com.ellevan.jegotrip2.call.logic.CalloutOneKey.getInstance("13900000002", openPhoneTab()).callout();
        assertNotNull("user's calling screen", nextStartedOf(CallingActivity.class, 8000));
        assertTrue(CyvabexManager.getInstance().isLogin());
        assertEquals("+86" + MOBILE, CyvabexManager.getInstance().client.getUserId());
    }

    @Test
    public void phoneServiceStillOpeningAfterFivePolls_theOpeningEndsWithAMessage() {
        phoneServiceStatus("2");
        assertTrue(calloutOpeningFails());
        assertFalse(openingDialogShown());
    }

    @Test
    public void phoneServiceThatStaysSwitchedOff_theOpeningEndsWithAMessage() {
        phoneServiceStatus("3");
        assertTrue(calloutOpeningFails());
        assertFalse(openingDialogShown());
    }

    @Test
    public void serverErrorOnThePhoneStatus_theOpeningEndsWithAMessage() {
        server().route("api/service/voip/v1/openVoipStatus", req -> Reply.error("500", "internal error"));
        assertTrue(calloutOpeningFails());
        assertFalse(openingDialogShown());
    }
}
