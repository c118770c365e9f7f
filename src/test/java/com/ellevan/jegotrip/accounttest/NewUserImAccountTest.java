package com.ellevan.jegotrip.accounttest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.ui.BottomTabsActivity;
import com.ellevan.jegotrip.ui.register.RegisterStep1Activity;
import com.ellevan.jegotrip.ui.register.RegisterStep2Activity;
import com.ellevan.jegotrip.ui.register.RegisterStep3Activity;
import com.google.gson.JsonElement;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * A user registered through the app gets an IM account of his own: the main screen logs him in to
 * IM with his account id, which is no other user's and no account of the IM directory.
 */
public class NewUserImAccountTest extends AccountTestSupport {

    @Test
    public void registeredUserGetsAnImAccountThatIsNobodyElses() {
        configLoaded();
        RegisterStep1Activity step1 = Robolectric.buildActivity(RegisterStep1Activity.class,
                new Intent(app(), RegisterStep1Activity.class)).setup().get();
        ((EditText) step1.findViewById(R.id.view_edit_phone)).setText(RegisterTest.NEW_MOBILE);
        step1.findViewById(R.id.view_next).performClick();
        RegisterStep2Activity step2 = launch(nextStartedOf(RegisterStep2Activity.class, 2000));
        step2.findViewById(R.id.view_get_authcode).performClick();
        assertTrue(waitRunning(5000, () -> lastCode(CC + RegisterTest.NEW_MOBILE) != null));
        ((EditText) step2.findViewById(R.id.view_edit_authcode)).setText(lastCode(CC + RegisterTest.NEW_MOBILE));
        step2.findViewById(R.id.view_next).performClick();
        RegisterStep3Activity step3 = launch(nextStartedOf(RegisterStep3Activity.class, 5000));
        ((EditText) step3.findViewById(R.id.view_edit_password)).setText("secret88");
        step3.findViewById(R.id.view_next).performClick();
        assertTrue(waitRunning(8000, () -> SysApplication.getInstance().getUser_2() != null));

        Robolectric.buildActivity(BottomTabsActivity.class, new Intent(app(), BottomTabsActivity.class)).setup();
        assertTrue(waitRunning(5000, () -> NIMClient.getStatus() == StatusCode.LOGINED));
        String accid = NIMClient.getCurrentAccount();
        assertEquals(SysApplication.getInstance().getUser_2().getAccountid(), accid);
        assertEquals(RegisterTest.NEW_MOBILE, server().store().find("users", "accountid", accid).get("mobile").getAsString());
        for (JsonElement account : server().store().doc("im").getAsJsonArray("accounts")) {
            assertNotEquals(accid, account.getAsJsonObject().get("accid").getAsString());
        }
    }
}
