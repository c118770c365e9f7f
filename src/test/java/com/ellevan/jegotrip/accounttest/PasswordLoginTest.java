/*
 * Drives the app's password log-in screens under Robolectric against a stub server and checks each
 * outcome through SysApplication's current user and the server's stored rows. passwordScreen and
 * enterPassword are shared steps. The first reaches the password screen through the SMS code
 * screen of SmsLoginTest, and the second fills the password field and taps log in. The
 * wrong-password and new-device tests assert that no user is logged in until the right
 * credentials, or the SMS check, have gone through. The username and log-in-home tests first
 * resolve their implicit action through the package manager, so they also check which activity the
 * manifest maps each action to.
 */
package com.ellevan.jegotrip.accounttest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.ui.LoginByUserNameActivity;
import com.ellevan.jegotrip.ui.LoginHomeActivity;
import com.ellevan.jegotrip.ui.login.CountryActivity;
import com.ellevan.jegotrip.ui.login.NewDeviceVerifyActivity;
import com.ellevan.jegotrip.ui.login2.PhoneLoginByAuthCodeActivity;
import com.ellevan.jegotrip.ui.login2.PhoneLoginByPasswordActivity;
import com.ellevan.jegotrip2.account.login.phone.LoginByPhoneActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

/**
 * Log-in with a password: phone + password from the code screen's "log in with password" (a
 * wrong password is refused; on a device the account has not used, the SMS check of the new
 * device comes first), and username + password on the screen of the implicit LOGIN_BY_USERNAME
 * action.
 */
public class PasswordLoginTest extends AccountTestSupport {

    /**
     * Reaches the password screen the way a user does: it opens the SMS code screen for MOBILE,
     * taps its password link, and launches the intent that the code screen started. The test fails
     * here if no PhoneLoginByPasswordActivity start was recorded.
     */
    static PhoneLoginByPasswordActivity passwordScreen() {
        PhoneLoginByAuthCodeActivity codeScreen = SmsLoginTest.codeScreen(MOBILE);
        tap(codeScreen.findViewById(R.id.view_login_by_password));
        Intent intent = nextStartedOf(PhoneLoginByPasswordActivity.class, 2000);
        assertNotNull(intent);
        return launch(intent);
    }

    /**
     * The log-in result arrives asynchronously, so callers wait afterwards on the error view or on
     * the current user.
     */
    static void enterPassword(PhoneLoginByPasswordActivity screen, String password) {
        ((EditText) screen.findViewById(R.id.view_edit_password)).setText(password);
        tap(screen.findViewById(R.id.view_login));
    }

    @Test
    public void phoneAndPassword_wrongOneRefused_rightOneLogsIn() {
        PhoneLoginByPasswordActivity screen = passwordScreen();
        enterPassword(screen, "wrong-pass");
        TextView error = (TextView) screen.findViewById(R.id.view_error);
        boolean refused = waitRunning(5000, () -> error.getText().toString().contains("密码错误"));
        // On failure, the message holds the error text and the stub server's request list, which
        // shows whether the log-in call was made at all.
        assertTrue(error.getText() + " " + server().requests(), refused);
        // A refused password must leave nobody logged in, so the retry below starts with no
        // current user.
        assertNull(SysApplication.getInstance().getCurrentUser());

        // The retry reuses the same screen, so it also shows that the screen stays usable after a
        // refusal.
        enterPassword(screen, PASSWORD);
        assertTrue(waitRunning(8000, () -> SysApplication.getInstance().getCurrentUser() != null));
        // "traveller" is the stored username of the account behind MOBILE and PASSWORD; the
        // username test below logs in with it and gets MOBILE back.
        assertEquals("traveller", SysApplication.getInstance().getCurrentUser().getUsername());
    }

    @Test
    public void newDeviceIsCheckedBySmsBeforeLogIn() {
        // Account 10001 is given a trusted-device list that holds only another device's id, so the
        // emulated device counts as new. The test edits the returned row directly and relies on
        // the server reading that row on the next log-in.
        JsonObject row = server().store().find("users", "accountid", "10001");
        JsonArray devices = new JsonArray();
        devices.add("the-users-other-phone");
        row.add("trusted_devices", devices);

        PhoneLoginByPasswordActivity screen = passwordScreen();
        enterPassword(screen, PASSWORD);
        // On a new device, a right password must open the device check instead of logging in,
        // hence the null current user just below.
        Intent verify = nextStartedOf(NewDeviceVerifyActivity.class, 5000);
        assertNotNull(verify);
        assertNull(SysApplication.getInstance().getCurrentUser());

        NewDeviceVerifyActivity check = launch(verify);
        configLoaded();
        tap(check.findViewById(R.id.get_auth_code_view));
        // lastCode reads the code that the stub server sent to country code plus number; the wait
        // covers the asynchronous send.
        assertTrue(waitRunning(5000, () -> lastCode(CC + MOBILE) != null));
        ((EditText) check.findViewById(R.id.input_auth_code_view)).setText(lastCode(CC + MOBILE));
        tap(check.findViewById(R.id.ok_btn));
        assertTrue(waitRunning(8000, () -> SysApplication.getInstance().getCurrentUser() != null));
        assertEquals(MOBILE, SysApplication.getInstance().getCurrentUser().getMobile());
    }

    @Test
    public void usernameAndPasswordThroughTheImplicitAction() {
        // The action string must resolve through the package manager, and the test asserts it maps
        // to LoginByUserNameActivity before launching it.
        Intent action = new Intent("action.com.cmi.jegotrip.LOGIN_BY_USERNAME");
        android.content.pm.ResolveInfo target = app().getPackageManager().resolveActivity(action, 0);
        assertNotNull("LOGIN_BY_USERNAME has an activity", target);
        assertEquals(LoginByUserNameActivity.class.getName(), target.activityInfo.name);

        // setClassName makes the intent explicit for launch while keeping its action.
        LoginByUserNameActivity screen = launch(action.setClassName(app(), target.activityInfo.name));
        ((EditText) screen.findViewById(R.id.input_username)).setText("traveller");
        ((EditText) screen.findViewById(R.id.input_password)).setText(PASSWORD);
        tap(screen.findViewById(R.id.login));
        assertTrue(waitRunning(8000, () -> SysApplication.getInstance().getCurrentUser() != null));
        assertEquals(MOBILE, SysApplication.getInstance().getCurrentUser().getMobile());
        // The logged-in user's token must match a session the server's store knows, so the log-in
        // really went through the server.
        assertNotNull(server().store().user(SysApplication.getInstance().getCurrentUser().getToken()));
    }

    @Test
    public void phoneAndPasswordOnTheLoginHomeScreen() {
        configLoaded();
        Intent action = new Intent("action.com.cmi.jegotrip.LOGIN_HOME");
        android.content.pm.ResolveInfo target = app().getPackageManager().resolveActivity(action, 0);
        assertEquals(LoginHomeActivity.class.getName(), target.activityInfo.name);
        LoginHomeActivity screen = launch(action.setClassName(app(), target.activityInfo.name));
        ((EditText) screen.findViewById(R.id.login_phone_number)).setText(MOBILE);
        // With only the number filled in, tapping log in must not close the screen.
        tap(screen.findViewById(R.id.go_to_login));
        assertFalse("no password: the screen stays", screen.isFinishing());

        ((EditText) screen.findViewById(R.id.login_pwd)).setText(PASSWORD);
        tap(screen.findViewById(R.id.go_to_login));
        assertTrue(waitRunning(8000, () -> SysApplication.getInstance().getCurrentUser() != null));
        assertEquals("traveller", SysApplication.getInstance().getCurrentUser().getUsername());
    }

    /** The account part's phone and password screen: its country opens the picker, and the pick sets the area code. */
    @Test
    public void phoneLoginCountryIsPicked() {
        // The screen is launched directly rather than through a log-in flow.
        LoginByPhoneActivity screen = launch(new Intent(app(), LoginByPhoneActivity.class));
        tap(screen.findViewById(R.id.bind_country_sel));
        Intent pick = nextStartedOf(CountryActivity.class, 2000);
        assertNotNull(pick);
        CountryActivity picker = launch(pick);
        // finishWithResult sets the picker's result, but Robolectric does not deliver it on its
        // own. The next line therefore hands the result code and data to the phone screen through
        // its shadow.
        picker.finishWithResult("+852", "2", "Hong Kong", "中国香港");
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The area code comes from the first argument of finishWithResult, and the shown country
        // name comes from the fourth.
        assertEquals("+852", text(screen, R.id.country_code));
        assertEquals("中国香港", text(screen, R.id.bind_country_sel));
    }
}
