/*
 * Drives SMS log-in under Robolectric, starting from the Me tab's log-in label and going through
 * LoginActivity and PhoneLoginActivity to PhoneLoginByAuthCodeActivity. Codes are read from the
 * stub server's outbox. A test calls codeScreen and then requestCode before typing a code. A third
 * test fills the local roaming-country table and checks that the area-code picker keeps its list,
 * and its search filter, across recreation.
 */
package com.ellevan.jegotrip.accounttest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.providers.ImportData;
import com.ellevan.jegotrip.ui.login.CountryActivity;
import com.ellevan.jegotrip.ui.login2.LoginActivity;
import com.ellevan.jegotrip.ui.login2.PhoneLoginActivity;
import com.ellevan.jegotrip.ui.login2.PhoneLoginByAuthCodeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Log-in with phone number and SMS code, from the Me tab's log-in prompt: the server sends the
 * code (to its outbox); a wrong code is refused with the server's message and nobody is logged
 * in; the right code logs the account in and the Me tab shows it.
 */
public class SmsLoginTest extends AccountTestSupport {

    /** From the Me tab's prompt to the code screen of mobile. */
    static PhoneLoginByAuthCodeActivity codeScreen(String mobile) {
        // LoginActivity gets no tap: once launched it starts PhoneLoginActivity itself, and that
        // intent is caught next.
        tap(meTabFragment().getView().findViewById(R.id.tv_is_login));
        Intent entry = nextStartedOf(LoginActivity.class, 2000);
        assertNotNull(entry);
        launch(entry);
        Intent phone = nextStartedOf(PhoneLoginActivity.class, 2000);
        assertNotNull(phone);
        PhoneLoginActivity phoneScreen = launch(phone);
        ((EditText) phoneScreen.findViewById(R.id.view_edit_phone)).setText(mobile);
        tap(phoneScreen.findViewById(R.id.view_next));
        Intent code = nextStartedOf(PhoneLoginByAuthCodeActivity.class, 2000);
        assertNotNull(code);
        return launch(code);
    }

    /** Asks for the code (with the config's sign key loaded, as after the app's start). */
    static void requestCode(PhoneLoginByAuthCodeActivity screen, String mobile) {
        configLoaded();
        tap(screen.findViewById(R.id.view_get_authcode));
        // The outbox key is the number with the shared CC prefix in front.
        assertTrue(waitRunning(5000, () -> lastCode(CC + mobile) != null));
    }

    @Test
    public void wrongCodeIsRefusedWithTheServersMessage() {
        PhoneLoginByAuthCodeActivity screen = codeScreen(MOBILE);
        requestCode(screen, MOBILE);
        // The wrong code is chosen against the one actually sent: "000000", or "111111" if the
        // server happened to send "000000". This way the test cannot pass by chance.
        String wrong = "000000".equals(lastCode(CC + MOBILE)) ? "111111" : "000000";
        ((EditText) screen.findViewById(R.id.view_edit_authcode)).setText(wrong);
        tap(screen.findViewById(R.id.view_login));

        TextView error = (TextView) screen.findViewById(R.id.view_error);
        assertTrue(waitRunning(5000, () -> error.getText().toString().contains("验证码错误")));
        // An empty current user shows that the refusal logged nobody in.
        assertNull(SysApplication.getInstance().getCurrentUser());
    }

    @Test
    public void rightCodeLogsInAndMeTabShowsTheUser() {
        PhoneLoginByAuthCodeActivity screen = codeScreen(MOBILE);
        requestCode(screen, MOBILE);
        ((EditText) screen.findViewById(R.id.view_edit_authcode)).setText(lastCode(CC + MOBILE));
        tap(screen.findViewById(R.id.view_login));

        // Log-in is checked three ways: an app user appears, it carries the nickname Traveller,
        // and the server holds a session for its token.
        assertTrue(waitRunning(8000, () -> SysApplication.getInstance().getCurrentUser() != null));
        assertEquals("Traveller", SysApplication.getInstance().getCurrentUser().getNick_Name());
        assertNotNull(server().store().user(SysApplication.getInstance().getCurrentUser().getToken()));

        TextView name = (TextView) meTabFragment().getView().findViewById(R.id.tv_is_login);
        assertTrue(waitRunning(5000, () -> "Traveller".equals(name.getText().toString())));
    }

    /** A country row of the local roaming database that the area code list reads. */
    static void country(int id, String name, String pinyin, String cname, String iso, String areaCode) {
        // The row is inserted through the content resolver and CONTENT_URI, so it goes through the
        // app's provider rather than straight into a database.
        ContentValues values = new ContentValues();
        values.put(ImportData.RoamingCountry.COLUMN_COUNTRY_ID, id);
        values.put(ImportData.RoamingCountry.COLUMN_COUNTRY_NAME, name);
        values.put(ImportData.RoamingCountry.COLUMN_PINYIN, pinyin);
        values.put(ImportData.RoamingCountry.COLUMN_COUNTRY_CHINESE_NAME, cname);
        values.put(ImportData.RoamingCountry.COLUMN_ISO_COUNTRY_CODE, iso);
        values.put(ImportData.RoamingCountry.COLUMN_TEL_AREA_CODE, areaCode);
        app().getContentResolver().insert(ImportData.RoamingCountry.CONTENT_URI, values);
    }

    @Test
    public void areaCodeListShowsAgainAfterTheScreenTurns() {
        // Two countries make the filter visible: the search text 美 must leave 美国 and drop 日本.
        country(1, "Japan", "riben", "日本", "JP", "81");
        country(2, "United States", "meiguo", "美国", "US", "1");
        tap(meTabFragment().getView().findViewById(R.id.tv_is_login));
        launch(nextStartedOf(LoginActivity.class, 2000));
        PhoneLoginActivity phoneScreen = launch(nextStartedOf(PhoneLoginActivity.class, 2000));
        tap(phoneScreen.findViewById(R.id.view_arecode));
        Intent pick = nextStartedOf(CountryActivity.class, 2000);
        assertNotNull(pick);
        // The picker is built through an ActivityController instead of launch, because recreate()
        // is needed to turn the screen.
        ActivityController<CountryActivity> picker = Robolectric.buildActivity(CountryActivity.class, pick).setup();
        assertTrue(waitRunning(5000, () -> shows(picker.get().findViewById(R.id.list_view), "日本")));

        picker.recreate();
        assertTrue(waitRunning(5000, () -> shows(picker.get().findViewById(R.id.list_view), "日本")));

        ((EditText) picker.get().findViewById(R.id.search_view)).setText("美");
        assertTrue(waitRunning(5000, () -> !shows(picker.get().findViewById(R.id.list_view), "日本")));
        // Recreating after a search checks that the filtered state survives, with 美国 shown and 日本
        // still hidden.
        picker.recreate();
        assertTrue(waitRunning(5000, () -> shows(picker.get().findViewById(R.id.list_view), "美国")
                && !shows(picker.get().findViewById(R.id.list_view), "日本")));
    }
}
