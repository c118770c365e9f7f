/*
 * Exercises the caller-ID screen opened from the phone tab's overseas-number function, switching
 * the shown number to the overseas one and back to the user's own. Before the screen opens,
 * queryAnswerningVoicePacket runs and the test waits for the cached call-in list. Each switch is
 * checked in three places: the server account's jegom_status, the check mark on screen, and the
 * ShowPhoneInfo kept in shared preferences.
 */
package com.ellevan.jegotrip.callstest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.callmodular.functionUtil.QueryCallAssets;
import com.ellevan.jegotrip.ui.CallOutShowNumSettingActivity;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;

import org.junit.Test;

/**
 * Job 9: the number the called side sees: the user's own number or the overseas number the
 * user holds; the choice is saved on the server and kept on the phone.
 */
public class CallerIdTest extends CallsTestSupport {

    @Test
    public void callerIdSwitchesBetweenOwnAndOverseasNumber() {
        loginWithPhoneService("852");
        QueryCallAssets.queryAnswerningVoicePacket();
        assertTrue(waitFor(3000, () -> LocalSharedPrefsUtil.getLeftListCallIn(app()) != null));
        CallOutShowNumSettingActivity screen = openFunction(R.string.phone_func_overseas_number,
                CallOutShowNumSettingActivity.class);
        View overseas = screen.findViewById(R.id.phone_number_mark1);
        assertTrue(waitFor(3000, () -> overseas.getVisibility() == View.VISIBLE));
        TextView overseasNumber = (TextView) screen.findViewById(R.id.tv_show_num_area_mark1);
        // The overseas row must show the account's number +85251230000 before anything is tapped.
        assertTrue(overseasNumber.getText().toString(), overseasNumber.getText().toString().contains("+85251230000"));

        click(overseas);
        // Status "3" stands for the overseas number and "2" for the user's own, on the server and
        // in the local ShowPhoneInfo alike.
        assertTrue("overseas number saved", waitFor(3000, () -> "3".equals(account().get("jegom_status").getAsString())));
        assertTrue(waitFor(2000, () -> screen.findViewById(R.id.check_mark1).getVisibility() == View.VISIBLE));
        assertTrue(waitFor(2000, () -> LocalSharedPrefsUtil.getShowPhoneInfo(app()) != null
                && "3".equals(LocalSharedPrefsUtil.getShowPhoneInfo(app()).jegom_status)));
        assertEquals("+85251230000", LocalSharedPrefsUtil.getShowPhoneInfo(app()).jegom_phone);

        // back to the user's own number, confirmed in the dialog
        click(screen, R.id.localphone_number);
        // Going back to the own number asks for confirmation; here the dialog's button is
        // btn_sure, not btn_ok.
        click(latestDialog().findViewById(R.id.btn_sure));
        assertTrue("own number saved", waitFor(3000, () -> "2".equals(account().get("jegom_status").getAsString())));
        assertTrue(waitFor(2000, () -> screen.findViewById(R.id.check_local).getVisibility() == View.VISIBLE));
        assertTrue(waitFor(2000, () -> "2".equals(LocalSharedPrefsUtil.getShowPhoneInfo(app()).jegom_status)));
    }
}
