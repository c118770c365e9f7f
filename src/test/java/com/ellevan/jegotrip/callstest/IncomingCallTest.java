package com.ellevan.jegotrip.callstest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.callmodular.cyvabex.CyvabexManager;
import com.ellevan.jegotrip.callmodular.cyvabex.realm.RealmManager;
import com.ellevan.jegotrip.callmodular.cyvabex.realm.bean.CallLog;
import com.ellevan.jegotrip.callmodular.entity.DisturbRegularly;
import com.ellevan.jegotrip.ui.CallEndActivity;
import com.ellevan.jegotrip.ui.CallingActivity;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.zenrimex.cloud.JCCall;
import com.zenrimex.cloud.JCCallItem;
import com.zenrimex.cloud.MtcEngine;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Job 3: the app logged in to the VoIP platform is reachable: an incoming call comes through
 * the engine's invitation broadcast to the calling screen, is answered, and when the other side
 * hangs up it ends on the call-end page and stays in the call log. Do-not-disturb keeps the
 * screen closed.
 */
public class IncomingCallTest extends CallsTestSupport {

    @Test
    public void incomingCallIsAnsweredTalkedAndLogged() {
        loginWithPhoneService("852");
        assertTrue(CyvabexManager.getInstance().isLogin());
        // The returned id is the engine's call id, which the calling screen must receive unchanged
        // as its session id.
        String serverCallId = MtcEngine.getInstance().incomingCall("+8613900000003");

        Intent ringing = nextStartedOf(CallingActivity.class, 3000);
        assertNotNull("calling screen", ringing);
        assertEquals(serverCallId, ringing.getStringExtra("session_id"));
        // The default is true, so a missing extra fails as if the call were outgoing.
        assertFalse(ringing.getBooleanExtra("is_outgoing_call", true));
        CallingActivity screen = Robolectric.buildActivity(CallingActivity.class, ringing).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_answer).getVisibility());
        // There is only one call, so item 0 is the incoming one, and its state is polled below
        // after the answer tap.
        JCCallItem item = CyvabexManager.getInstance().jcCall.getCallItems().get(0);
        assertEquals(JCCall.DIRECTION_IN, item.getDirection());

        click(screen, R.id.iv_answer);
        assertTrue(waitFor(2000, () -> item.getState() == JCCall.STATE_TALKING));
        TextView status = (TextView) screen.findViewById(R.id.tv_status);
        // The status text turns into the running timer once talking, and "00:01" shows at least
        // one second has elapsed.
        assertTrue("timer", waitFor(4000, () -> "00:01".equals(status.getText().toString())));

        MtcEngine.getInstance().remoteTerm(item.getCallId());
        Intent end = nextStartedOf(CallEndActivity.class, 3000);
        assertNotNull("call-end screen", end);
        assertFalse(end.getBooleanExtra("is_outgoing_call", true));
        // The duration is checked against that same second, so it must be at least 1.
        assertTrue(end.getIntExtra("call_duration", -1) >= 1);
        Robolectric.buildActivity(CallEndActivity.class, end).setup();

        // One call yields one row here; a duplicate log entry would make the size 2.
        List<CallLog> logs = RealmManager.queryAllCallsNotRepeating();
        assertEquals(1, logs.size());
        assertEquals("+8613900000003", logs.get(0).getUserId());
    }

    @Test
    public void aLockedPhoneIsLockedAgainWhenTheCallCloses() {
        loginWithPhoneService("852");
        KeyguardManager keyguard = (KeyguardManager) app().getSystemService(Context.KEYGUARD_SERVICE);
        // This makes the shadow keyguard report a locked, restricted input state, which the
        // calling screen reacts to.
        shadowOf(keyguard).setinRestrictedInputMode(true);
        MtcEngine.getInstance().incomingCall("+8613900000005");
        Intent ringing = nextStartedOf(CallingActivity.class, 3000);
        ActivityController<CallingActivity> screen = Robolectric.buildActivity(CallingActivity.class, ringing).setup();
        // While ringing the keyguard lock is disabled, so the screen can show over the lock.
        assertFalse(shadowOf(keyguard.newKeyguardLock("test")).isEnabled());

        MtcEngine.getInstance().remoteTerm(CyvabexManager.getInstance().jcCall.getCallItems().get(0).getCallId());
        assertTrue(waitFor(3000, screen.get()::isFinishing));
        // The lock is only checked after the screen is driven through its full lifecycle to
        // destroyed.
        screen.pause().stop().destroy();
        assertTrue(shadowOf(keyguard.newKeyguardLock("test")).isEnabled());
    }

    @Test
    public void doNotDisturbKeepsTheCallingScreenClosed() {
        loginWithPhoneService("852");
        // The all-day do-not-disturb switch is on, so the incoming call must not start the calling
        // screen.
        LocalSharedPrefsUtil.setPhoneDisturbAlldaySwitchState(app(), true);
        MtcEngine.getInstance().incomingCall("+8613900000004");
        // A null result after 1.5 s is the check that nothing was started.
        assertNull(nextStartedOf(CallingActivity.class, 1500));
    }

    @Test
    public void doNotDisturbLeavesALockedPhoneLocked() {
        loginWithPhoneService("852");
        LocalSharedPrefsUtil.setPhoneDisturbAlldaySwitchState(app(), true);
        KeyguardManager keyguard = (KeyguardManager) app().getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(keyguard).setinRestrictedInputMode(true);
        MtcEngine.getInstance().incomingCall("+8613900000006");
        assertNull(nextStartedOf(CallingActivity.class, 1500));
        // With no calling screen the keyguard lock is never disabled, so it is still enabled.
        assertTrue(shadowOf(keyguard.newKeyguardLock("test")).isEnabled());
    }
}
