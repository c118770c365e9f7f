/*
 * Drives the account settings screens under Robolectric against the stub server. Each test logs
 * user 10001 in first, then checks the change in the server's users store and, where the app keeps
 * it, in SysApplication's current user. accountSettings walks the Me tab to SettingActivity, and
 * confirmLatestDialog accepts the app's own AlertDialog. serverUser reads the server row, which
 * the waitRunning polls check until the change shows. Tests that switch the static
 * GlobalVariable.useNewHttpApi on put it back in a finally block, so later tests start with it
 * off.
 */
package com.ellevan.jegotrip.accounttest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.myaccount.activity.WyxSettingActivity;
import com.ellevan.jegotrip.ui.AlertPasswordOnSettActivity;
import com.ellevan.jegotrip.ui.AlertUserNameActivity;
import com.ellevan.jegotrip.ui.BindPhoneActivity;
import com.ellevan.jegotrip.ui.SettingActivity;
import com.ellevan.jegotrip.ui.UpdateNicknameActivity;
import com.ellevan.jegotrip.ui.login.CountryActivity;
import com.ellevan.jegotrip2.account.setting.phone.SetPhoneActivity;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings: account settings reached from the Me tab's settings screen (action SETTING), and
 * there nickname, avatar (uploaded), username (once), phone number (with its code) and password;
 * and log-out, which ends the server session, clears the app's user and returns the Me tab to the
 * guest prompt.
 */
public class SettingsTest extends AccountTestSupport {

    /**
     * Finds the row again on every call, so each waitRunning poll reads the store as it stands at
     * that moment.
     */
    static JsonObject serverUser() {
        return server().store().find("users", "accountid", "10001");
    }

    /** Me tab → settings → account settings. */
    static SettingActivity accountSettings() {
        // The route has two hops: the Me tab's settings row starts WyxSettingActivity, and its
        // account row starts SettingActivity. Each intent is taken from the started list within
        // 2000 ms and launched by the test, as Robolectric does not run started activities by
        // itself.
        tap(meTabFragment().getView().findViewById(R.id.rl_setting));
        Intent wyx = nextStartedOf(WyxSettingActivity.class, 2000);
        assertNotNull(wyx);
        WyxSettingActivity settings = launch(wyx);
        tap(settings.findViewById(R.id.wyx_setting_account));
        Intent account = nextStartedOf(SettingActivity.class, 2000);
        assertNotNull("action SETTING opens the account settings", account);
        return launch(account);
    }

    static void confirmLatestDialog() {
        // Takes the newest dialog of the app's own AlertDialog class and presses btn_ok. An
        // assertion fails first if no such dialog was shown.
        Dialog dialog = latestDialogOf(com.ellevan.jegotrip.view.AlertDialog.class);
        assertNotNull(dialog);
        tap(dialog.findViewById(R.id.btn_ok));
    }

    @Test
    public void nicknameChanges() {
        login();
        tap(accountSettings().findViewById(R.id.list_item_user_nickname));
        UpdateNicknameActivity nickname = launch(nextStartedOf(UpdateNicknameActivity.class, 2000));
        ((EditText) nickname.findViewById(R.id.alertUsernameView)).setText("Wanderer");
        tap(nickname.findViewById(R.id.updateName_finish));
        // The server row is polled first and the app's user second, each with its own limit (5000
        // ms, then 3000 ms).
        assertTrue(waitRunning(5000, () -> "Wanderer".equals(serverUser().get("nick_Name").getAsString())));
        assertTrue(waitRunning(3000, () -> "Wanderer".equals(SysApplication.getInstance().getCurrentUser().getNick_Name())));
    }

    @Test
    public void avatarIsUploaded() {
        login();
        SettingActivity settings = accountSettings();
        tap(settings.findViewById(R.id.list_item_profile_photo));
        // Tapping the photo row only has to show an OptionsDialog. The test then skips any picker
        // and calls onPicked directly with a path and an 8x8 bitmap, as if an image had been
        // chosen.
        assertNotNull(latestDialogOf(com.netease.nim.uikit.common.ui.dialog.OptionsDialog.class));
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        settings.onPicked("/sdcard/avatar.png", new BitmapDrawable(settings.getResources(), picture));
        // The upload shows in the stored icon URL, which must contain /uploads/. String.valueOf
        // turns a null app icon into "null", so the poll returns false instead of throwing.
        assertTrue(waitRunning(5000, () -> serverUser().get("icon").getAsString().contains("/uploads/")));
        assertTrue(waitRunning(3000, () -> String.valueOf(SysApplication.getInstance().getCurrentUser().getIcon()).contains("/uploads/")));
    }

    @Test
    public void usernameCanBeSetOnce() {
        // The name row is tested from the state where no username is held: empty on the server row
        // and on the app user, with is_update_name set to "0".
        serverUser().addProperty("username", "");
        User user = login();
        user.setUsername("");
        user.setIs_update_name("0");
        SettingActivity settings = accountSettings();
        tap(settings.findViewById(R.id.list_item_user_name));
        AlertUserNameActivity name = launch(nextStartedOf(AlertUserNameActivity.class, 2000));
        ((EditText) name.findViewById(R.id.alertUsernameView)).setText("wanderer88");
        tap(name.findViewById(R.id.updateName_finish));
        // The save is confirmed in the app's dialog before the server row is polled for the new
        // username.
        confirmLatestDialog();
        assertTrue(waitRunning(5000, () -> "wanderer88".equals(serverUser().get("username").getAsString())));

        // Setting is_update_name to "1" directly puts the app user in the used-up state. The
        // second tap on the same row must then give exactly the toast text below.
        SysApplication.getInstance().getCurrentUser().setIs_update_name("1");
        tap(settings.findViewById(R.id.list_item_user_name));
        assertEquals("只有一次更改机会，现已无法再次更改", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneNumberChangesWithItsCode() {
        login();
        // The config is loaded before the code is requested, as in SmsLoginTest.requestCode, where
        // it supplies the sign key.
        configLoaded();
        tap(accountSettings().findViewById(R.id.list_item_phone_number));
        // The phone row asks for confirmation first; BindPhoneActivity is only looked for after
        // OK.
        confirmLatestDialog();
        BindPhoneActivity bind = launch(nextStartedOf(BindPhoneActivity.class, 2000));
        ((EditText) bind.findViewById(R.id.bind_phone)).setText("13700000003");
        tap(bind.findViewById(R.id.bind_phone_get_Validcode));
        // The outbox keys codes by the number with its country code, so 13700000003 is looked up
        // as +8613700000003. The next line types that same code.
        assertTrue(waitRunning(5000, () -> lastCode("+8613700000003") != null));
        ((EditText) bind.findViewById(R.id.bind_phone_Validcode)).setText(lastCode("+8613700000003"));
        tap(bind.findViewById(R.id.bing_phone_finish));
        // The server's mobile field is compared with the number without its country code.
        assertTrue(waitRunning(5000, () -> "13700000003".equals(serverUser().get("mobile").getAsString())));
    }

    @Test
    public void passwordChanges() {
        login();
        tap(accountSettings().findViewById(R.id.set_password));
        AlertPasswordOnSettActivity password = launch(nextStartedOf(AlertPasswordOnSettActivity.class, 2000));
        ((EditText) password.findViewById(R.id.alert_pw_old)).setText(PASSWORD);
        ((EditText) password.findViewById(R.id.alert_pw_new)).setText("newpass99");
        ((EditText) password.findViewById(R.id.alert_pw_confirm)).setText("newpass99");
        tap(password.findViewById(R.id.alert_pw_save));
        // The server keeps only an MD5 of the password. The poll needs password_md5 to exist and
        // to equal the MD5 of "newpass99", computed with the stub server's own helper.
        assertTrue(waitRunning(5000, () -> serverUser().has("password_md5")
                && stubserver.AccountApi.md5("newpass99").equals(serverUser().get("password_md5").getAsString())));
    }

    @Test
    public void logoutEndsTheSessionAndMeTabShowsTheGuest() {
        User user = login();
        // WyxSettingActivity is built directly here rather than reached through the Me tab; the Me
        // tab fragment is still read for its label.
        WyxSettingActivity settings = Robolectric.buildActivity(WyxSettingActivity.class,
                new Intent(app(), WyxSettingActivity.class)).setup().get();
        TextView name = (TextView) meTabFragment().getView().findViewById(R.id.tv_is_login);
        // Waiting for the nickname first proves the tab showed the logged-in user. The later
        // change back to the log-in prompt can then only come from the log-out.
        assertTrue(waitRunning(5000, () -> "Traveller".equals(name.getText().toString())));
        quiet(); // the Me tab's user refresh still in flight could land after the log-out

        tap(settings.findViewById(R.id.wyx_setting_logout));
        confirmLatestDialog();
        // Three effects are checked in order: the server finds no user for the old token, the app
        // has no current user, and the Me tab label reads the jego_login string.
        assertTrue(waitRunning(5000, () -> server().store().user(user.getToken()) == null));
        assertNull(SysApplication.getInstance().getCurrentUser());
        assertTrue(waitRunning(3000, () -> app().getString(R.string.jego_login).equals(name.getText().toString())));
    }

    /** E-mail binding from its settings row (action BIND_EMAIL). */
    @Test
    public void emailIsBoundWithItsCode() {
        login();
        // Like the phone row, the e-mail row confirms first and then starts SetEmailActivity. The
        // code is read from the server's mail outbox through lastEmailCode.
        tap(accountSettings().findViewById(R.id.list_item_email_address));
        confirmLatestDialog();
        com.ellevan.jegotrip2.account.setting.email.SetEmailActivity email = launch(
                nextStartedOf(com.ellevan.jegotrip2.account.setting.email.SetEmailActivity.class, 2000));
        ((EditText) email.findViewById(R.id.bind_mailEdit)).setText("new-mail@example.com");
        tap(email.findViewById(R.id.bind_emial_get_Validcode));
        assertTrue(waitRunning(5000, () -> lastEmailCode("new-mail@example.com") != null));
        ((EditText) email.findViewById(R.id.bind_mail_ValidcodeEdit)).setText(lastEmailCode("new-mail@example.com"));
        tap(email.findViewById(R.id.bind_email_save));
        assertTrue(waitRunning(5000, () -> "new-mail@example.com".equals(serverUser().get("email").getAsString())));
    }

    static SetPhoneActivity setPhone() {
        // setup() takes the screen through create, start and resume without any row tap.
        return Robolectric.buildActivity(SetPhoneActivity.class,
                new Intent(app(), SetPhoneActivity.class)).setup().get();
    }

    /** The set-phone screen: its country name opens the picker, and the pick sets the area code. */
    @Test
    public void setPhoneCountryIsPicked() {
        login();
        SetPhoneActivity screen = setPhone();
        tap(screen.findViewById(R.id.bind_country_sel));
        Intent pick = nextStartedOf(CountryActivity.class, 2000);
        assertNotNull(pick);
        CountryActivity picker = launch(pick);
        // The picker's result is handed back by the test. finishWithResult is called with the Hong
        // Kong values, and receiveResult passes the picker's result code and intent to the screen,
        // as the system would.
        picker.finishWithResult("+852", "2", "Hong Kong", "中国香港");
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The screen shows the area code with its plus sign, and the Chinese name in the country
        // field.
        assertEquals("+852", text(screen, R.id.country_code));
        assertEquals("中国香港", text(screen, R.id.bind_country_sel));
    }

    /** The set-phone screen on the new API: the signed code request gets the code sent. */
    @Test
    public void setPhoneCodeIsSentOnTheNewApi() {
        login();
        configLoaded();
        // The flag is static and shared by every test, so finally resets it even when an assertion
        // fails.
        GlobalVariable.useNewHttpApi = true;
        try {
            SetPhoneActivity screen = setPhone();
            ((EditText) screen.findViewById(R.id.bind_phone)).setText("13700000003");
            tap(screen.findViewById(R.id.bind_phone_get_Validcode));
            assertTrue(waitRunning(5000, () -> lastCode("+8613700000003") != null));
        } finally {
            GlobalVariable.useNewHttpApi = false;
        }
    }

    /** The set-phone screen on the new API: a refused bind shows the server's own message. */
    @Test
    public void setPhoneShowsTheServersRefusal() {
        login();
        GlobalVariable.useNewHttpApi = true;
        try {
            SetPhoneActivity screen = setPhone();
            ((EditText) screen.findViewById(R.id.bind_phone)).setText("13700000003");
            ((EditText) screen.findViewById(R.id.bind_phone_Validcode)).setText("000000");
            tap(screen.findViewById(R.id.bing_phone_finish));
            assertTrue(waitRunning(5000, () -> "验证码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast())));
        } finally {
            GlobalVariable.useNewHttpApi = false;
        }
    }

    static String lastEmailCode(String email) {
        // Takes the last outbox message to this address and returns the first run of six digits.
        // For a text "code 482913, valid 5 min", group 1 is "482913". It returns null when no mail
        // was sent or no six digits appear.
        stubserver.Outbox.Message m = server().outbox().last(email);
        if (m == null) {
            return null;
        }
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("(\\d{6})").matcher(m.text);
        return matcher.find() ? matcher.group(1) : null;
    }
}
