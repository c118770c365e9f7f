package com.ellevan.jegotrip.callstest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ellevan.jegotrip.callmodular.cyvabex.CyvabexManager;
import com.ellevan.jegotrip.callmodular.cyvabex.realm.RealmManager;
import com.ellevan.jegotrip.callmodular.cyvabex.realm.bean.CallLog;
import com.ellevan.jegotrip.callmodular.entity.DisturbRegularly;
import com.ellevan.jegotrip.callmodular.functionUtil.PhoneDisturbState;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.zenrimex.cloud.JCCall;
import com.zenrimex.cloud.JCCallItem;
import com.zenrimex.cloud.MtcEngine;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.junit.Test;

/**
 * The rules the calls rest on: a call's duration comes from its states (from talking to its end,
 * nothing for a call that never got through), and do-not-disturb holds in its time range, also
 * across midnight.
 */
public class CallRulesTest extends CallsTestSupport {

    static JCCallItem place(String number) {
        CyvabexManager.getInstance().jcCall.call(number, false, null);
        return CyvabexManager.getInstance().jcCall.getCallItems().get(0);
    }

    @Test
    public void durationRunsFromTalkingToTheEnd() throws Exception {
        loginWithPhoneService("852");
        JCCallItem item = place("+8613900000007");
        advance(MtcEngine.RING_DELAY_MS);
        advance(MtcEngine.ANSWER_DELAY_MS);
        assertEquals(JCCall.STATE_TALKING, item.getState());
        Thread.sleep(2100);
        CyvabexManager.getInstance().jcCall.term(item, 0, null);
        waitFor(1000, () -> CyvabexManager.getInstance().jcCall.getCallItems().isEmpty());
        CallLog log = RealmManager.queryCallsWithUserId("+8613900000007").get(0);
        assertEquals(JCCall.STATE_OK, log.getState());
        assertTrue("duration " + log.getDuration(), log.getDuration() >= 2 && log.getDuration() <= 4);
    }

    @Test
    public void aCallThatNeverGotThroughHasNoDuration() {
        loginWithPhoneService("852");
        JCCallItem item = place("+8613900000008");
        advance(MtcEngine.RING_DELAY_MS);
        assertEquals(JCCall.STATE_PENDING, item.getState());
        CyvabexManager.getInstance().jcCall.term(item, 0, null);
        waitFor(1000, () -> CyvabexManager.getInstance().jcCall.getCallItems().isEmpty());
        CallLog log = RealmManager.queryCallsWithUserId("+8613900000008").get(0);
        assertEquals(JCCall.STATE_CANCEL, log.getState());
        assertEquals(0, log.getDuration());
    }

    /** "HH:mm" hours from now, as PhoneDisturbState reads the clock. */
    static String inHours(int hours) {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(System.currentTimeMillis() + hours * 3600_000L);
    }

    static boolean quietWith(String start, String end) {
        DisturbRegularly range = new DisturbRegularly();
        range.disturbSwitchStateRegularly = true;
        range.disturbRegularlyStartTime = start;
        range.disturbRegularlyEndtime = end;
        LocalSharedPrefsUtil.setPhoneDisturbRegularly(app(), range);
        return PhoneDisturbState.isPhoneDisturb(app());
    }

    @Test
    public void doNotDisturbHoldsInItsTimeRange() {
        assertFalse(PhoneDisturbState.isPhoneDisturb(app()));
        // 22:00-07:00 style ranges cross midnight: "from in 2 hours to in 1 hour" covers now
        assertTrue(quietWith(inHours(2), inHours(1)));
        // a range that starts in an hour and ends in two doesn't (late in the evening it crosses
        // midnight too)
        assertFalse(quietWith(inHours(1), inHours(2)));
        // switched off, the range doesn't count
        DisturbRegularly off = LocalSharedPrefsUtil.getPhoneDisturbRegularly(app());
        off.disturbSwitchStateRegularly = false;
        off.disturbRegularlyStartTime = "00:00";
        off.disturbRegularlyEndtime = "23:59";
        LocalSharedPrefsUtil.setPhoneDisturbRegularly(app(), off);
        assertFalse(PhoneDisturbState.isPhoneDisturb(app()));
        // all day wins over the range
        LocalSharedPrefsUtil.setPhoneDisturbAlldaySwitchState(app(), true);
        assertTrue(PhoneDisturbState.isPhoneDisturb(app()));
    }
}
