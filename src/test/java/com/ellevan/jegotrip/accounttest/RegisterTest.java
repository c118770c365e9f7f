/*
 * Runs the registration screens under Robolectric against the stub server. It covers the four-step
 * flow, the Me tab's log-in path for an unknown number, RegisterByPhoneActivity2 on the new and
 * old HTTP API, its phone-function dialog, and the avatar options on the nickname screen. Results
 * are read back from SysApplication's current user, the server's users row (nickname and the md5
 * of the password), the server's request log and code outbox, and the NIM client's state. Two
 * tests set static state: one sets the new-API flag and resets it in a finally block, and the
 * other sets the status in JegoBossStatusRepository for the dialog test. The avatar tests drive
 * permission requests and their results through the activity's shadow.
 */
package com.ellevan.jegotrip.accounttest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.GetJegoBossStatusResponse;
import com.ellevan.jegotrip.repository.JegoBossStatusRepository;
import com.ellevan.jegotrip.ui.BottomTabsActivity;
import com.ellevan.jegotrip.ui.login2.PhoneLoginByAuthCodeActivity;
import com.ellevan.jegotrip.ui.login2.SetupPWDActivity;
import com.ellevan.jegotrip.ui.register.RegisterStep1Activity;
import com.ellevan.jegotrip.ui.register.RegisterStep2Activity;
import com.ellevan.jegotrip.ui.register.RegisterStep3Activity;
import com.ellevan.jegotrip.ui.register.RegisterStep4Activity;
import com.ellevan.jegotrip.view.OpenPhoneFunctionDialogVerticle;
import com.ellevan.jegotrip2.account.register.phone.RegisterByPhoneActivity2;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;
import com.netease.nim.uikit.common.ui.dialog.OptionsDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Registration with a phone number: number (step 1), SMS code (step 2), first password (step 3,
 * registers and logs in), nickname (step 4). The server keeps the new account with the password
 * and nickname; the app is logged in as it. From the Me tab, a number the server does not know
 * registers through the log-in screens: SMS code, first password, nickname; the main screen then
 * logs it in to IM with an account of its own.
 */
public class RegisterTest extends AccountTestSupport {
    /**
     * Differs from MOBILE, so the server has no account for it and its code leads to registration.
     */
    static final String NEW_MOBILE = "13900000002";

    @Test
    public void registerNumberCodePasswordNickname() {
        configLoaded();
        // Built with setup, so the step-1 screen has been created, started and resumed before the
        // number is typed.
        RegisterStep1Activity step1 = Robolectric.buildActivity(RegisterStep1Activity.class,
                new Intent(app(), RegisterStep1Activity.class)).setup().get();
        ((EditText) step1.findViewById(R.id.view_edit_phone)).setText(NEW_MOBILE);
        tap(step1.findViewById(R.id.view_next));
        // Each step is reached only through the intent that the previous step started, which the
        // test then launches in turn.
        Intent toStep2 = nextStartedOf(RegisterStep2Activity.class, 2000);
        assertNotNull(toStep2);

        RegisterStep2Activity step2 = launch(toStep2);
        tap(step2.findViewById(R.id.view_get_authcode));
        boolean sent = waitRunning(5000, () -> lastCode(CC + NEW_MOBILE) != null);
        // On failure, the message gathers the request log, the latest toast, the outbox and the
        // configured sign key, to show where the code request stopped.
        assertTrue(server().requests() + " " + ShadowToast.getTextOfLatestToast() + server().outbox().messages() + com.ellevan.jegotrip2.base.GlobalVariable.CONFIGURL.signkey, sent);
        ((EditText) step2.findViewById(R.id.view_edit_authcode)).setText(lastCode(CC + NEW_MOBILE));
        tap(step2.findViewById(R.id.view_next));
        Intent toStep3 = nextStartedOf(RegisterStep3Activity.class, 5000);
        assertNotNull(toStep3);

        RegisterStep3Activity step3 = launch(toStep3);
        ((EditText) step3.findViewById(R.id.view_edit_password)).setText("secret88");
        tap(step3.findViewById(R.id.view_next));
        // Step 3 registers and logs in, so the current user is already the new number before step
        // 4 opens.
        Intent toStep4 = nextStartedOf(RegisterStep4Activity.class, 8000);
        assertNotNull(toStep4);
        assertNotNull(SysApplication.getInstance().getCurrentUser());
        assertEquals(NEW_MOBILE, SysApplication.getInstance().getCurrentUser().getMobile());

        RegisterStep4Activity step4 = launch(toStep4);
        ((EditText) step4.findViewById(R.id.view_edit_nickname)).setText("Newbie");
        tap(step4.findViewById(R.id.view_do));
        // Step 4 closes once the nickname has been saved.
        assertTrue(waitRunning(5000, () -> step4.isFinishing()));

        // The row is looked up by mobile because the test does not know the new account's id.
        JsonObject row = server().store().find("users", "mobile", NEW_MOBILE);
        assertNotNull(row);
        assertEquals("Newbie", row.get("nick_Name").getAsString());
        // The server keeps the md5 of the password, and the stub server's AccountApi.md5 gives the
        // expected value.
        assertEquals(stubserver.AccountApi.md5("secret88"), row.get("password_md5").getAsString());
        assertEquals("Newbie", SysApplication.getInstance().getCurrentUser().getNick_Name());
    }

    @Test
    public void newNumberRegistersFromTheMeTabsLogInAndGetsAnImAccountOfItsOwn() {
        // requestCode asks for a code on the SMS code screen, so lastCode below has one to read.
        PhoneLoginByAuthCodeActivity code = SmsLoginTest.codeScreen(NEW_MOBILE);
        SmsLoginTest.requestCode(code, NEW_MOBILE);
        ((EditText) code.findViewById(R.id.view_edit_authcode)).setText(lastCode(CC + NEW_MOBILE));
        tap(code.findViewById(R.id.view_login));
        // Because the number is unknown, a code log-in leads to setting a first password rather
        // than logging in.
        SetupPWDActivity password = launch(nextStartedOf(SetupPWDActivity.class, 5000));
        ((EditText) password.findViewById(R.id.password_edittext)).setText("secret88");
        tap(password.findViewById(R.id.ok_btn));
        RegisterStep4Activity nickname = launch(nextStartedOf(RegisterStep4Activity.class, 8000));
        ((EditText) nickname.findViewById(R.id.view_edit_nickname)).setText("Newbie");
        tap(nickname.findViewById(R.id.view_do));

        // The wait covers the nickname save reaching the current user.
        assertTrue(waitRunning(5000, () -> "Newbie".equals(SysApplication.getInstance().getCurrentUser().getNick_Name())));
        JsonObject row = server().store().find("users", "mobile", NEW_MOBILE);
        assertEquals("Newbie", row.get("nick_Name").getAsString());
        assertEquals(stubserver.AccountApi.md5("secret88"), row.get("password_md5").getAsString());

        // the main screen logs the new user in to IM with an account that is nobody else's
        Robolectric.buildActivity(BottomTabsActivity.class, new Intent(app(), BottomTabsActivity.class)).setup();
        assertTrue(waitRunning(5000, () -> NIMClient.getStatus() == StatusCode.LOGINED));
        // The IM account id must be the new user's accountid.
        assertEquals(row.get("accountid").getAsString(), NIMClient.getCurrentAccount());
        // No entry in the accounts list of the server's im document may carry that id, so the IM
        // account belongs to this user alone.
        for (JsonElement account : server().store().doc("im").getAsJsonArray("accounts")) {
            assertNotEquals(NIMClient.getCurrentAccount(), account.getAsJsonObject().get("accid").getAsString());
        }
    }

    @Test
    public void phoneFunctionDialogAfterRegisteringShowsTheServersMessage() {
        // the assistant status as the register request leaves it for the screen
        GetJegoBossStatusResponse status = new GetJegoBossStatusResponse();
        // The repository's status is set before the screen is built, and its voicemsg is the text
        // the dialog must show.
        status.setRetcode("0");
        status.setIs_jegotrip("1");
        status.setVoicecode("1");
        status.setVoicemsg("Phone function cannot be opened for this number");
        JegoBossStatusRepository.instance().setJegoBossStatusResponse(status);
        RegisterByPhoneActivity2 screen = Robolectric.buildActivity(RegisterByPhoneActivity2.class,
                new Intent(app(), RegisterByPhoneActivity2.class)).setup().get();

        // The dialog for this scenario is opened by calling the screen's method directly.
        screen.showDialogForCannotOpenPhoneFunctionScenario();
        OpenPhoneFunctionDialogVerticle dialog = latestDialogOf(OpenPhoneFunctionDialogVerticle.class);
        assertNotNull(dialog);
        // shows searches the dialog's view tree for the message.
        assertTrue(shows(dialog.getWindow().getDecorView(), "Phone function cannot be opened for this number"));
    }

    /** The phone register screen on the new API: the signed code request gets the code sent. */
    @Test
    public void registerByPhoneCodeIsSentOnTheNewApi() {
        configLoaded();
        // useNewHttpApi is static, so the finally block resets it and later tests run on the old
        // API again.
        GlobalVariable.useNewHttpApi = true;
        try {
            RegisterByPhoneActivity2 screen = Robolectric.buildActivity(RegisterByPhoneActivity2.class,
                    new Intent(app(), RegisterByPhoneActivity2.class)).setup().get();
            ((EditText) screen.findViewById(R.id.input_phone_number)).setText(NEW_MOBILE);
            tap(screen.findViewById(R.id.get_verification_code));
            // A code in the server's outbox for country code plus number proves that the signed
            // request was accepted.
            assertTrue(waitRunning(5000, () -> lastCode(CC + NEW_MOBILE) != null));
        } finally {
            GlobalVariable.useNewHttpApi = false;
        }
    }

    /** The phone register screen on the old API, on a phone whose user refused the phone state. */
    @Test
    public void registerByPhoneOnTheOldApiSendsTheRegistration() {
        configLoaded();
        // The telephony shadow reports the phone-state permission as refused, so this run covers a
        // phone without that permission.
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        RegisterByPhoneActivity2 screen = Robolectric.buildActivity(RegisterByPhoneActivity2.class,
                new Intent(app(), RegisterByPhoneActivity2.class)).setup().get();
        ((EditText) screen.findViewById(R.id.input_phone_number)).setText(NEW_MOBILE);
        ((EditText) screen.findViewById(R.id.input_verification_code)).setText("123456");
        ((EditText) screen.findViewById(R.id.input_password)).setText("secret88");
        tap(screen.findViewById(R.id.register));
        // Only the arrival of the register POST in the request log is checked, not its reply.
        assertTrue(waitRunning(5000, () -> server().requests().contains("POST /api/user/v1/phoneRegist")));
    }

    /** The nickname screen with its avatar's options (take a photo, pick from the gallery) shown. */
    static RegisterStep4Activity avatarOptions() {
        // The screen is built with setup outside any flow, so the avatar tests need no log-in.
        RegisterStep4Activity nickname = Robolectric.buildActivity(RegisterStep4Activity.class,
                new Intent(app(), RegisterStep4Activity.class)).setup().get();
        tap(nickname.findViewById(R.id.view_edit_avatar));
        assertNotNull(latestDialogOf(OptionsDialog.class));
        return nickname;
    }

    /**
     * text is a string resource id, and the option is found in the latest options dialog by its
     * resolved text.
     */
    static void tapOption(RegisterStep4Activity nickname, int text) {
        tap(NoticesShareAgreementsTest.findText(latestDialogOf(OptionsDialog.class).getWindow().getDecorView(),
                nickname.getString(text)));
    }

    @Test
    public void avatarTakePhotoOpensTheCamera() {
        // The permissions are granted beforehand, so the camera option goes straight to the
        // picker.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RegisterStep4Activity nickname = avatarOptions();
        tapOption(nickname, R.string.text_select_capture);
        Intent picker = nextStartedOf(PickImageActivity.class, 2000);
        assertNotNull(picker);
        // The picker's from extra tells the camera source apart from the gallery source; 0 is the
        // fallback when the extra is absent.
        assertEquals(PickImageActivity.FROM_CAMERA, picker.getIntExtra("from", 0));
    }

    @Test
    public void avatarFromGalleryOpensTheGalleryOnceStorageIsGranted() {
        RegisterStep4Activity nickname = avatarOptions();
        tapOption(nickname, R.string.text_select_phone);
        // Without a grant, the gallery option asks for permissions first. The test grants them in
        // the shadow application and then delivers the result itself.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(nickname).getLastRequestedPermission();
        assertNotNull(asked);
        shadowOf(app()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length]; // all PERMISSION_GRANTED (0)
        // Robolectric does not call back on its own, so the result is passed to the activity's
        // handler directly.
        nickname.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        Intent picker = nextStartedOf(PickImageActivity.class, 2000);
        assertNotNull(picker);
        assertEquals(PickImageActivity.FROM_LOCAL, picker.getIntExtra("from", 0));
    }

    @Test
    public void avatarFromGalleryOpensTheGalleryWhenStorageIsGrantedInTheSettings() {
        RegisterStep4Activity nickname = avatarOptions();
        tapOption(nickname, R.string.text_select_phone);
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(nickname).getLastRequestedPermission();
        // Filling is needed because an int array defaults to 0, which means granted.
        int[] denied = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(denied, android.content.pm.PackageManager.PERMISSION_DENIED);
        nickname.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        // After the refusal, an AlertDialog offers the settings, and the test taps its positive
        // button.
        tap(latestDialogOf(android.app.AlertDialog.class).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        advance(100);
        // The loop takes recorded starts in order until it reaches the one with the app-details
        // settings action.
        Intent settings = shadowOf(nickname).getNextStartedActivityForResult().intent;
        while (!android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(settings.getAction())) {
            settings = shadowOf(nickname).getNextStartedActivityForResult().intent; // past the permission request
        }
        // The permissions are granted before the settings screen returns, so the return counts as
        // granted even with RESULT_CANCELED as the result code.
        shadowOf(app()).grantPermissions(asked.requestedPermissions);
        shadowOf(nickname).receiveResult(settings, android.app.Activity.RESULT_CANCELED, null);
        Intent picker = nextStartedOf(PickImageActivity.class, 2000);
        assertNotNull(picker);
        // The gallery picker must open, with the local source as its from extra.
        assertEquals(PickImageActivity.FROM_LOCAL, picker.getIntExtra("from", 0));
    }
}
