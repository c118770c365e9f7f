package com.ellevan.jegotrip.callstest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.callmodular.cyvabex.CyvabexManager;
import com.ellevan.jegotrip.callmodular.entity.CallConnectEntity;
import com.ellevan.jegotrip.ui.BottomTabsActivity;
import com.zenrimex.cloud.JCClient;

import org.junit.Test;

/**
 * Job 1, the phone tab of the main screen: its functions, the minutes left of the user's call
 * packages (from the server replacement), and the VoIP platform log-in the app makes for a
 * logged-in user.
 */
public class PhoneTabTest extends CallsTestSupport {

    @Test
    public void phoneTabShowsFunctionsMinutesAndLogsInToTheVoipPlatform() {
        login();
        BottomTabsActivity main = openPhoneTab();
        View grid = main.findViewById(R.id.phone_func_grid);
        assertTrue("functions", waitFor(2000, () -> shows(grid, main.getString(R.string.phone_func_contact))));
        // user 10001 has 88 of 100 outgoing minutes left
        assertTrue("minutes left", waitFor(10000, () -> shows(grid, "88")));
        assertTrue("voip log-in", waitFor(10000, () -> CyvabexManager.getInstance().isLogin()));
        assertEquals(View.VISIBLE, grid.getVisibility());
    }

    @Test
    public void connectionStatusAndReconnectAndThePages() {
        loginWithPhoneService("852");
        BottomTabsActivity tab = openPhoneTab();
        TextView state = (TextView) tab.findViewById(R.id.call_connect_state);
        View banner = tab.findViewById(R.id.top_status_container);
        assertTrue(waitFor(3000, () -> tab.getString(R.string.rcs_connected).equals(state.getText().toString())));
        advance(1000);
        assertEquals("connected banner goes away", View.GONE, banner.getVisibility());
        // messages and recent calls
        assertEquals(2, ((android.support.v4.view.ViewPager) tab.findViewById(R.id.tab_viewpager)).getAdapter().getCount());

        // the tab's queries are answered first: their answers log in to the platform again
        okhttp3.Dispatcher http = com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        assertTrue(waitFor(10000, () -> http.runningCallsCount() == 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // the platform drops the connection; a tap on "reconnect" logs in again
        CyvabexManager.getInstance().client.logout();
        assertTrue(waitFor(10000, () -> tab.getString(R.string.call_connect_failed).equals(state.getText().toString())));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.call_reconnet_textview).getVisibility());
        click(tab, R.id.call_reconnet_textview);
        assertTrue("logged in again", waitFor(3000, () -> CyvabexManager.getInstance().isLogin()));
        assertTrue(waitFor(3000, () -> tab.getString(R.string.rcs_connected).equals(state.getText().toString())));
    }

    /** The tab's "connecting" spinner stops once connected. */
    @Test
    public void connectingSpinnerStopsWhenConnected() {
        loginWithPhoneService("852");
        BottomTabsActivity main = openPhoneTab();
        Object tab = main.getSupportFragmentManager().findFragmentById(R.id.real_tab_content);
        org.greenrobot.eventbus.EventBus.getDefault().post(new CallConnectEntity(JCClient.STATE_LOGINING));
        assertTrue(DialCallTest.spins(tab));
        org.greenrobot.eventbus.EventBus.getDefault().post(new CallConnectEntity(JCClient.STATE_LOGINED));
        assertFalse("connected", DialCallTest.spins(tab));
    }
}
