/*
 * Drives the receiving-settings screen through its views and checks the effects on the server's
 * account properties and in local preferences. forwardable seeds the account, then each test logs
 * in with a phone service, opens the screen, clicks rows and dialog buttons, and polls with
 * waitFor because results arrive asynchronously. The do-not-disturb test reads the saved
 * preferences after each switch and after the time picker. The power-guide test changes the
 * reported manufacturer and brand to see which guide activity the same row starts.
 */
package com.ellevan.jegotrip.callstest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.callmodular.entity.DisturbRegularly;
import com.ellevan.jegotrip.callmodular.functionActivity.PhonePowerSettingActivity;
import com.ellevan.jegotrip.callmodular.functionUtil.PhoneDisturbState;
import com.ellevan.jegotrip.callmodular.functionUtil.QueryCallAssets;
import com.ellevan.jegotrip.callmodular.functionActivity.SettingPowerActivateActivity;
import com.ellevan.jegotrip.callmodular.functionActivity.SettingPowerActivateXiaomiActivity;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBuild;

/**
 * Job 8, the receiving settings: call and SMS forwarding on and off (needs a trusted device;
 * the server's "506" withdraws the trust), the device check, do-not-disturb all day or in a time
 * range, and the background-running guide for the phone's brand.
 */
public class PhoneSettingsTest extends CallsTestSupport {

    /**
     * setup() takes the activity through create, start and resume, so its views are laid out
     * before a test touches them.
     */
    static PhonePowerSettingActivity openSettings() {
        return Robolectric.buildActivity(PhonePowerSettingActivity.class,
                new Intent(app(), PhonePowerSettingActivity.class)).setup().get();
    }

    /** The account of a China Mobile user whose number can be forwarded. */
    static void forwardable(boolean trusted) {
        // trusted picks "1" or "0" for authentication_code; the second test later sets it to "0"
        // directly to make the server refuse.
        account().addProperty("simmax", "2");
        account().addProperty("cs_forward", "1");
        account().addProperty("authentication_code", trusted ? "1" : "0");
    }

    @Test
    public void forwardingIsTurnedOnAndOffOnATrustedDevice() {
        forwardable(true);
        loginWithPhoneService("852");
        PhonePowerSettingActivity screen = openFunction(R.string.phone_func_setting, PhonePowerSettingActivity.class);
        View forwarding = screen.findViewById(R.id.free_acepte_call_sms_root);
        assertTrue("forwarding row", waitFor(3000, () -> forwarding.getVisibility() == View.VISIBLE));
        TextView check = (TextView) screen.findViewById(R.id.security_verification);
        // On a trusted account the check label must read as verified before forwarding is toggled.
        assertTrue(waitFor(2000, () -> screen.getString(R.string.security_verificated).equals(check.getText().toString())));

        // The toggle is traced through cs_forward: "1" as seeded, "2" after this confirm, "1"
        // again after the next one.
        click(screen, R.id.free_acepte_call_sms);
        click(latestDialog().findViewById(R.id.tv_open_sure));
        assertTrue("on at the server", waitFor(3000, () -> "2".equals(account().get("cs_forward").getAsString())));
        // The local status copy has to follow the server's value, not just the switch on screen.
        assertTrue(waitFor(2000, () -> "2".equals(LocalSharedPrefsUtil.getCalledStatus(app()).cs_forward)));

        click(screen, R.id.free_acepte_call_sms);
        click(latestDialog().findViewById(R.id.tv_open_sure));
        assertTrue("off at the server", waitFor(3000, () -> "1".equals(account().get("cs_forward").getAsString())));
    }

    @Test
    public void serverWithdrawsTrustWith506AndTheCheckNeedsTheOperatorsLogIn() {
        forwardable(true);
        loginWithPhoneService("852");
        PhonePowerSettingActivity screen = openSettings();
        TextView check = (TextView) screen.findViewById(R.id.security_verification);
        assertTrue(waitFor(3000, () -> screen.getString(R.string.security_verificated).equals(check.getText().toString())));
        // the server no longer trusts the device
        account().addProperty("authentication_code", "0");
        // The switch is tried after the trust was withdrawn; the label falling back to the
        // start-verification text is what shows the refusal reached the screen.
        click(screen, R.id.free_acepte_call_sms);
        click(latestDialog().findViewById(R.id.tv_open_sure));
        assertTrue("trust withdrawn", waitFor(3000, () -> screen.getString(R.string.start_security_verification).equals(check.getText().toString())));
        // No wait is needed here: the label check above already saw the refusal, and cs_forward
        // must still be "1".
        assertEquals("1", account().get("cs_forward").getAsString());

        // the check asks China Mobile's one-key log-in for a token; without it the check fails
        org.robolectric.Shadows.shadowOf(app()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        click(check);
        // The dialog texts are the failure message, so a wrong dialog shows what was on screen.
        assertTrue(dialogTexts().toString(), waitFor(3000, () -> dialogShows(screen.getString(R.string.security_verificated_faile))));
        // A failed check leaves the server's trust at "0".
        assertEquals("0", account().get("authentication_code").getAsString());
    }

    @Test
    public void doNotDisturbAllDayOrInATimeRange() {
        loginWithPhoneService("852");
        PhonePowerSettingActivity screen = openSettings();
        click(screen, R.id.do_not_disturb_all_day);
        assertTrue(LocalSharedPrefsUtil.getPhoneDisturbAlldaySwitchState(app()));
        assertTrue(PhoneDisturbState.isPhoneDisturb(app()));
        // A second click on the all-day switch turns it off again.
        click(screen, R.id.do_not_disturb_all_day);
        assertFalse(LocalSharedPrefsUtil.getPhoneDisturbAlldaySwitchState(app()));

        // Turning the timed mode on saves a default range of 22:00 to 07:00 before any picker is
        // opened.
        click(screen, R.id.do_not_disturb_regularly);
        DisturbRegularly saved = LocalSharedPrefsUtil.getPhoneDisturbRegularly(app());
        assertTrue(saved.disturbSwitchStateRegularly);
        assertEquals("22:00", saved.disturbRegularlyStartTime);
        assertEquals("07:00", saved.disturbRegularlyEndtime);

        click(screen, R.id.regularly_show);
        android.app.Dialog picker = latestDialog();
        ((TimePicker) picker.findViewById(R.id.time_picker_start)).setHour(9);
        ((TimePicker) picker.findViewById(R.id.time_picker_start)).setMinute(30);
        ((TimePicker) picker.findViewById(R.id.time_picker_end)).setHour(18);
        ((TimePicker) picker.findViewById(R.id.time_picker_end)).setMinute(0);
        // Confirm saves the picked times zero-padded: hour 9 and minute 30 become "09:30", and 18
        // and 0 become "18:00".
        click(picker.findViewById(R.id.tv_confirm));
        saved = LocalSharedPrefsUtil.getPhoneDisturbRegularly(app());
        assertEquals("09:30", saved.disturbRegularlyStartTime);
        assertEquals("18:00", saved.disturbRegularlyEndtime);
        // The screen's label joins the two saved times with " - ".
        assertEquals("09:30 - 18:00", ((TextView) screen.findViewById(R.id.begin_time_text)).getText().toString());
    }

    @Test
    public void powerGuideFollowsThePhonesBrand() {
        loginWithPhoneService("852");
        QueryCallAssets.queryAnswerningVoicePacket();
        // The settings screen is opened only after this query's result is stored locally.
        assertTrue(waitFor(3000, () -> LocalSharedPrefsUtil.getLeftListCallIn(app()) != null));
        // Manufacturer and brand are set together, so whichever one the screen reads gives the
        // same answer.
        ShadowBuild.setManufacturer("Xiaomi");
        ShadowBuild.setBrand("Xiaomi");
        PhonePowerSettingActivity screen = openSettings();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.acepte_power_setting_root).getVisibility());
        click(screen, R.id.acepte_power_setting_root);
        Intent guide = nextStartedOf(SettingPowerActivateXiaomiActivity.class, 2000);
        assertNotNull("Xiaomi guide", guide);
        // Building the started guide checks that it sets up with the intent it was given.
        Robolectric.buildActivity(SettingPowerActivateXiaomiActivity.class, guide).setup();

        // The screen is not reopened, so the test expects the guide to follow the brand at click
        // time.
        ShadowBuild.setManufacturer("Nokia");
        ShadowBuild.setBrand("Nokia");
        click(screen, R.id.acepte_power_setting_root);
        guide = nextStartedOf(SettingPowerActivateActivity.class, 2000);
        assertNotNull("generic guide", guide);
        Robolectric.buildActivity(SettingPowerActivateActivity.class, guide).setup();
    }
}
