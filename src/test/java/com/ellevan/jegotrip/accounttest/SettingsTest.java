package com.ellevan.jegotrip.accounttest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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

    static JsonObject serverUser() {
        return server().store().find("users", "accountid", "10001");
    }

    /** Me tab → settings → account settings. */
    static SettingActivity accountSettings() {
        meTabFragment().getView().findViewById(R.id.rl_setting).performClick();
        Intent wyx = nextStartedOf(WyxSettingActivity.class, 2000);
        assertNotNull(wyx);
        WyxSettingActivity settings = launch(wyx);
        settings.findViewById(R.id.wyx_setting_account).performClick();
        Intent account = nextStartedOf(SettingActivity.class, 2000);
        assertNotNull("action SETTING opens the account settings", account);
        return launch(account);
    }

    static void confirmLatestDialog() {
        Dialog dialog = latestDialogOf(com.ellevan.jegotrip.view.AlertDialog.class);
        assertNotNull(dialog);
        dialog.findViewById(R.id.btn_ok).performClick();
    }

    @Test
    public void nicknameChanges() {
        login();
        accountSettings().findViewById(R.id.list_item_user_nickname).performClick();
        UpdateNicknameActivity nickname = launch(nextStartedOf(UpdateNicknameActivity.class, 2000));
        ((EditText) nickname.findViewById(R.id.alertUsernameView)).setText("Wanderer");
        nickname.findViewById(R.id.updateName_finish).performClick();
        assertTrue(waitRunning(5000, () -> "Wanderer".equals(serverUser().get("nick_Name").getAsString())));
        assertTrue(waitRunning(3000, () -> "Wanderer".equals(SysApplication.getInstance().getUser_2().getNick_Name())));
    }

    @Test
    public void avatarIsUploaded() {
        login();
        SettingActivity settings = accountSettings();
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        settings.onPicked("/sdcard/avatar.png", new BitmapDrawable(settings.getResources(), picture));
        assertTrue(waitRunning(5000, () -> serverUser().get("icon").getAsString().contains("/uploads/")));
        assertTrue(waitRunning(3000, () -> String.valueOf(SysApplication.getInstance().getUser_2().getIcon()).contains("/uploads/")));
    }

    @Test
    public void usernameCanBeSetOnce() {
        serverUser().addProperty("username", "");
        User user = login();
        user.setUsername("");
        user.setIs_update_name("0");
        SettingActivity settings = accountSettings();
        settings.findViewById(R.id.list_item_user_name).performClick();
        AlertUserNameActivity name = launch(nextStartedOf(AlertUserNameActivity.class, 2000));
        ((EditText) name.findViewById(R.id.alertUsernameView)).setText("wanderer88");
        name.findViewById(R.id.updateName_finish).performClick();
        confirmLatestDialog();
        assertTrue(waitRunning(5000, () -> "wanderer88".equals(serverUser().get("username").getAsString())));

        SysApplication.getInstance().getUser_2().setIs_update_name("1");
        settings.findViewById(R.id.list_item_user_name).performClick();
        assertEquals("只有一次更改机会，现已无法再次更改", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneNumberChangesWithItsCode() {
        login();
        configLoaded();
        Intent action = new Intent("action.com.cmi.jegotrip.BIND_PHONE");
        assertEquals(BindPhoneActivity.class.getName(),
                app().getPackageManager().resolveActivity(action, 0).activityInfo.name);
        BindPhoneActivity bind = launch(action.setClassName(app(), BindPhoneActivity.class.getName()));
        ((EditText) bind.findViewById(R.id.bind_phone)).setText("13700000003");
        bind.findViewById(R.id.bind_phone_get_Validcode).performClick();
        assertTrue(waitRunning(5000, () -> lastCode("+8613700000003") != null));
        ((EditText) bind.findViewById(R.id.bind_phone_Validcode)).setText(lastCode("+8613700000003"));
        bind.findViewById(R.id.bing_phone_finish).performClick();
        assertTrue(waitRunning(5000, () -> "13700000003".equals(serverUser().get("mobile").getAsString())));
    }

    @Test
    public void passwordChanges() {
        login();
        accountSettings().findViewById(R.id.set_password).performClick();
        AlertPasswordOnSettActivity password = launch(nextStartedOf(AlertPasswordOnSettActivity.class, 2000));
        ((EditText) password.findViewById(R.id.alert_pw_old)).setText(PASSWORD);
        ((EditText) password.findViewById(R.id.alert_pw_new)).setText("newpass99");
        ((EditText) password.findViewById(R.id.alert_pw_confirm)).setText("newpass99");
        password.findViewById(R.id.alert_pw_save).performClick();
        assertTrue(waitRunning(5000, () -> serverUser().has("password_md5")
                && stubserver.AccountApi.md5("newpass99").equals(serverUser().get("password_md5").getAsString())));
    }

    @Test
    public void logoutEndsTheSessionAndMeTabShowsTheGuest() {
        User user = login();
        WyxSettingActivity settings = Robolectric.buildActivity(WyxSettingActivity.class,
                new Intent(app(), WyxSettingActivity.class)).setup().get();
        TextView name = (TextView) meTabFragment().getView().findViewById(R.id.tv_is_login);
        assertTrue(waitRunning(5000, () -> "Traveller".equals(name.getText().toString())));
        quiet(); // the Me tab's user refresh still in flight could land after the log-out

        settings.findViewById(R.id.wyx_setting_logout).performClick();
        confirmLatestDialog();
        assertTrue(waitRunning(5000, () -> server().store().user(user.getToken()) == null));
        assertNull(SysApplication.getInstance().getUser_2());
        assertTrue(waitRunning(3000, () -> app().getString(R.string.jego_login).equals(name.getText().toString())));
    }

    /**
     * E-mail binding on its screen (the settings row sends action BIND_EMAIL, which the manifest
     * does not map to this screen yet, so the screen is started directly).
     */
    @Test
    public void emailIsBoundWithItsCode() {
        login();
        com.ellevan.jegotrip2.account.setting.email.SetEmailActivity email = Robolectric.buildActivity(
                com.ellevan.jegotrip2.account.setting.email.SetEmailActivity.class,
                new Intent(app(), com.ellevan.jegotrip2.account.setting.email.SetEmailActivity.class)).setup().get();
        ((EditText) email.findViewById(R.id.bind_mailEdit)).setText("new-mail@example.com");
        email.findViewById(R.id.bind_emial_get_Validcode).performClick();
        assertTrue(waitRunning(5000, () -> lastEmailCode("new-mail@example.com") != null));
        ((EditText) email.findViewById(R.id.bind_mail_ValidcodeEdit)).setText(lastEmailCode("new-mail@example.com"));
        email.findViewById(R.id.bind_email_save).performClick();
        assertTrue(waitRunning(5000, () -> "new-mail@example.com".equals(serverUser().get("email").getAsString())));
    }

    static String lastEmailCode(String email) {
        stubserver.Outbox.Message m = server().outbox().last(email);
        if (m == null) {
            return null;
        }
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("(\\d{6})").matcher(m.text);
        return matcher.find() ? matcher.group(1) : null;
    }
}
