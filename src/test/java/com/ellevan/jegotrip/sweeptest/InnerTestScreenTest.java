/*
 * Exercises the test-environment screen against the global HTTP config. The first test logs a user
 * in and marks two one-shot flags keyed by account id. It switches the server field to another
 * address for the same server and checks that the global base URL changes at once and comes back
 * from saved config after being blanked. It then taps the logout dialog's button and expects both
 * flags cleared and the user logged out. The second test flips the API toggle and checks the same
 * apply, save and reload path.
 */
package com.ellevan.jegotrip.sweeptest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.AutoCompleteTextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.ellevan.jegotrip2.innertest.InnerTestActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import host.AppTestBase;
import jonathanfinerty.once.Once;

/**
 * The test-environment screen: the server address typed there is used at once and kept for the
 * next start; confirming logs the user out and clears the user's one-shot flags.
 */
public class InnerTestScreenTest extends AppTestBase {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void switchedServerIsKeptForNextStart_confirmLogsOutAndClearsOneShotFlags() {
        User user = new User();
        user.setAccountid("u1");
        user.setUid("1");
        user.setToken("t1");
        SysApplication.getInstance().setUser(user);
        SysApplication.getInstance().setIsLogin(true);
        // Each flag is keyed as its name plus the account id, so the clearing must hit this user's
        // keys, and the assert confirms the mark took before the screen runs.
        Once.markDone("show_write_off_dialog" + "u1");
        Once.markDone("queryJegoBossStatus" + "u1");
        assertTrue(Once.beenDone(Once.THIS_APP_INSTALL, "show_write_off_dialog" + "u1"));

        InnerTestActivity screen = Robolectric.buildActivity(InnerTestActivity.class,
                new Intent(context, InnerTestActivity.class)).setup().get();
        AutoCompleteTextView serverField = screen.findViewById(R.id.tv_url_server);
        // The field starts with the current base URL, which the test host points at the fake
        // server.
        assertEquals(server().baseUrl(), serverField.getText().toString());

        String other = server().baseUrl().replace("127.0.0.1", "localhost");
        serverField.setText(other);
        tap(screen.findViewById(R.id.btn_ok));
        assertEquals(other, GlobalVariable.HTTP.baseUrl);

        // Blanking the in-memory value and reloading shows that the new address came from storage.
        GlobalVariable.HTTP.baseUrl = "";
        GlobalVariable.loadUrlConfig(context);
        assertEquals(other, GlobalVariable.HTTP.baseUrl);

        // After OK, the latest dialog is the exit dialog, and tapping its tv_cancel view must log
        // out and clear both flags.
        Dialog exit = ShadowDialog.getLatestDialog();
        tap(exit.findViewById(R.id.tv_cancel));
        assertFalse(Once.beenDone(Once.THIS_APP_INSTALL, "show_write_off_dialog" + "u1"));
        assertFalse(Once.beenDone(Once.THIS_APP_INSTALL, "queryJegoBossStatus" + "u1"));
        assertFalse(SysApplication.getInstance().isLogin());
    }

    @Test
    public void flippedApiToggleIsUsedAndKeptForNextStart() {
        InnerTestActivity screen = Robolectric.buildActivity(InnerTestActivity.class,
                new Intent(context, InnerTestActivity.class)).setup().get();
        // The toggle starts off, and one tap on the other-API button followed by OK must turn it
        // on.
        assertFalse(GlobalVariable.useNewHttpApi);
        tap(screen.findViewById(R.id.tbtn_api_select_other));
        tap(screen.findViewById(R.id.btn_ok));
        assertTrue(GlobalVariable.useNewHttpApi);

        // The same reset-and-reload check as for the URL: the flipped toggle must come back from
        // saved config.
        GlobalVariable.useNewHttpApi = false;
        GlobalVariable.loadUrlConfig(context);
        assertTrue(GlobalVariable.useNewHttpApi);
    }
}
