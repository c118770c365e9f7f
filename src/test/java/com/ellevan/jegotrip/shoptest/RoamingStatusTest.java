/*
 * Checks the roaming status screen and the data tab for a logged-in user. The first test starts
 * the status screen as not open, confirms the action button's dialog twice, and after each round
 * waits for the saved service status to flip before checking the fake server's roaming row. The
 * second opens the data tab through the tab host, checks that its roaming area shows the not-open
 * text and the user's number, and checks that a tap starts the status screen with the same status
 * extras. The third gives the server row and the app user another country code and operator, and
 * expects the data tab to show the Taiwan-number text.
 */
package com.ellevan.jegotrip.shoptest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.ui.BottomTabsActivity;
import com.ellevan.jegotrip.traffic.TrafficHomeFragment;
import com.ellevan.jegotrip.myaccount.dialog.ExchangeDialog;
import com.ellevan.jegotrip.ui.InternationalStatusActivity;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * International roaming of a China Mobile number: not open, opened from the status page (the
 * operator's answer is saved for the data tab), then closed again.
 */
public class RoamingStatusTest extends ShopTestSupport {

    @Test
    public void openThenCloseRoaming_statusKeptOnServerAndSaved() {
        login();
        // These extras set the state the screen starts in: status code 1 and service type 01 with
        // the not-open description, which is the same pair the data tab passes in the second test.
        Intent intent = new Intent(app(), InternationalStatusActivity.class)
                .putExtra(InternationalStatusActivity.STATUS_CODE, "1")
                .putExtra(InternationalStatusActivity.SERV_TYPE, "01")
                .putExtra(InternationalStatusActivity.OPEN_STAT_DESC, "国际漫游未开通");
        InternationalStatusActivity page = Robolectric.buildActivity(InternationalStatusActivity.class, intent).setup().get();

        // The action button opens a confirm dialog rather than acting at once, and the
        // latest-dialog shadow returns that dialog so its sure button can be tapped.
        tap(page.findViewById(R.id.btn_to_do));
        ExchangeDialog confirm = (ExchangeDialog) ShadowDialog.getLatestDialog();
        tap(confirm.findViewById(R.id.btn_sure));
        // The request completes asynchronously, so the test polls the saved service status, which
        // must read 00 once the open answer has been saved.
        assertTrue(waitFor(5000, () -> "00".equals(LocalSharedPrefsUtil.getServStatus(app()))));
        assertTrue(roamingOpen());
        assertEquals("国际漫游已开通", ((TextView) page.findViewById(R.id.tv_title_seven)).getText().toString());

        // The same button now closes roaming, and after this round the saved service status must
        // read 01 and the saved open status 1.
        tap(page.findViewById(R.id.btn_to_do));
        tap(((ExchangeDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btn_sure));
        assertTrue(waitFor(5000, () -> "01".equals(LocalSharedPrefsUtil.getServStatus(app()))));
        assertFalse(roamingOpen());
        assertEquals("1", LocalSharedPrefsUtil.getOpenStatus(app()));
    }

    @Test
    public void dataTabShowsTheRoamingStatus_tapOpensTheStatusPage() {
        login();
        BottomTabsActivity tabs = Robolectric.buildActivity(BottomTabsActivity.class,
                new Intent(app(), BottomTabsActivity.class)).setup().get();
        // The tab is chosen through the static tab host that the activity sets up, and the
        // fragment swap is waited for because it may finish after the tap.
        tap(BottomTabsActivity.getCurrentTabHost().getTabWidget().getChildTabViewAt(BottomTabsActivity.TAB_FLOW));
        assertTrue(waitFor(3000, () -> tabs.getSupportFragmentManager().findFragmentById(R.id.real_tab_content)
                instanceof TrafficHomeFragment));
        View home = tabs.getSupportFragmentManager().findFragmentById(R.id.real_tab_content).getView();
        View roamArea = home.findViewById(R.id.rl_roam_state);
        // The roaming area is filled from a server answer, hence the wait of up to five seconds
        // for its text.
        assertTrue(waitFor(5000, () -> shows(roamArea, "国际漫游未开通")));
        assertTrue(shows(home, "13800000001"));

        // Tapping the area must pass status code 1 and service type 01, the pair the first test
        // builds the status screen from.
        tap(roamArea);
        Intent status = nextStartedOf(InternationalStatusActivity.class, 1000);
        assertNotNull(status);
        assertEquals("1", status.getStringExtra("status_code"));
        assertEquals("01", status.getStringExtra("serv_type"));
    }

    @Test
    public void taiwanNumberIsNotTakenForAMainlandOne() {
        // The server row is edited before login so that the fake server's answers carry the new
        // country code and operator; the app user is also changed and stored again, because login
        // sets the +86 and 46000 values.
        JsonObject row = server().store().find("users", "accountid", "10001");
        row.addProperty("country_code", "+886");
        row.addProperty("operator", "46692");
        User user = login();
        user.setCountry_code("+886");
        user.setOperator("46692");
        SysApplication.getInstance().setUser(user, app());
        BottomTabsActivity tabs = Robolectric.buildActivity(BottomTabsActivity.class,
                new Intent(app(), BottomTabsActivity.class)).setup().get();
        tap(BottomTabsActivity.getCurrentTabHost().getTabWidget().getChildTabViewAt(BottomTabsActivity.TAB_FLOW));
        assertTrue(waitFor(3000, () -> tabs.getSupportFragmentManager().findFragmentById(R.id.real_tab_content)
                instanceof TrafficHomeFragment));
        View home = tabs.getSupportFragmentManager().findFragmentById(R.id.real_tab_content).getView();
        assertTrue(waitFor(3000, () -> shows(home.findViewById(R.id.rl_roam_state), "中国台湾号码")));
    }

    /**
     * Reads the fake server's roaming row for account 10001, and a missing row counts as not open.
     */
    private static boolean roamingOpen() {
        JsonObject state = server().store().find("roaming", "accountid", "10001");
        return state != null && state.get("open").getAsBoolean();
    }
}
