/*
 * Tests for the Me tab fragment of the bottom-tab screen, reached through the base class's
 * meTabFragment() and meTab(). Each row is tapped and then checked at once for the activity it
 * started, so every started intent is matched to the row that caused it. Rows that open React
 * Native pages are checked by the page name carried in the host activity's extras. The last test
 * moves the virtual clock past the tab's delayed refresh after the user has already left the tab.
 */
package com.ellevan.jegotrip.accounttest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import android.content.Intent;

import com.ellevan.jegotrip.myaccount.activity.WyxSettingActivity;
import com.ellevan.jegotrip.personalpage.PersonalHomePageActivity;
import com.ellevan.jegotrip.rn.OpenRnActivity;
import com.ellevan.jegotrip.ui.equity.VIPUpgradeActivity;
import com.ellevan.jegotrip.ui.BottomTabsActivity;
import com.ellevan.jegotrip.ui.login2.LoginActivity;

import org.junit.Test;

/**
 * The Me tab: a guest sees the log-in prompt and is sent to log-in; a logged-in user sees the
 * name and the coupon and trip-coin counts the server keeps, and the rows open their screens.
 */
public class MeTabTest extends AccountTestSupport {

    @Test
    public void guestSeesLoginPromptAndIsSentToLogin() {
        View me = meTabFragment().getView();
        TextView name = (TextView) me.findViewById(R.id.tv_is_login);
        // A guest's name field holds the app's log-in string rather than a user name.
        assertEquals(app().getString(R.string.jego_login), name.getText().toString());

        tap(me.findViewById(R.id.rl_coupon));
        // Without a session, the coupon row leads to the log-in screen instead of the coupon page.
        assertNotNull(nextStartedOf(LoginActivity.class, 2000));
    }

    @Test
    public void loggedInShowsNameCountsAndRowsOpenTheirScreens() {
        login();
        View me = meTabFragment().getView();
        TextView name = (TextView) me.findViewById(R.id.tv_is_login);
        TextView coupons = (TextView) me.findViewById(R.id.tv_coupon_num);
        TextView coins = (TextView) me.findViewById(R.id.tv_shopping_num);

        // All three values are waited for together, since they may arrive at different times; the
        // coupon count "3" and coin count "320" come from the server's data for the logged-in
        // user.
        boolean shown = waitRunning(8000, () -> "Traveller".equals(name.getText().toString())
                && "3".equals(coupons.getText().toString()) && "320".equals(coins.getText().toString()));
        // On failure, the message lists every text on the tab and the requests the server saw.
        assertTrue(texts(me).toString() + server().requests(), shown);

        tap(me.findViewById(R.id.rl_setting));
        assertNotNull(nextStartedOf(WyxSettingActivity.class, 2000));
        tap(me.findViewById(R.id.rl_user_icon));
        assertNotNull(nextStartedOf(PersonalHomePageActivity.class, 2000));
        tap(me.findViewById(R.id.rl_coupon));
        // When logged in, this same coupon row opens an RN page, unlike the guest case above.
        assertRnPage("couponsview");
        tap(me.findViewById(R.id.rl_order));
        assertRnPage("myorderpage");
        tap(me.findViewById(R.id.rl_equity));
        assertRnPage("memberbenefits");
        tap(me.findViewById(R.id.iv_member_up));
        assertNotNull(nextStartedOf(VIPUpgradeActivity.class, 2000));
        tap(me.findViewById(R.id.rl_about));
        assertNotNull(nextStartedOf("com.ellevan.jegotrip.ui.AboutActivity", 2000));
    }

    @Test
    public void leavingTheMeTabForRecentCallsAtOnceKeepsTheAppRunning() {
        login();
        BottomTabsActivity tabs = meTab();
        // the user goes on to the phone tab before the Me tab's delayed refresh ran
        tap(BottomTabsActivity.getCurrentTabHost().getTabWidget().getChildTabViewAt(BottomTabsActivity.TAB_PHONE));
        assertTrue(waitFor(3000, () -> tabs.getSupportFragmentManager().findFragmentById(R.id.real_tab_content)
                instanceof com.ellevan.jegotrip.fragment.PIFragment));
        // and opens its recent calls page
        tap(((android.view.ViewGroup) tabs.findViewById(R.id.tabLayout)).getChildAt(1));
        // Moving the clock 3500 ms lets the pending refresh fire while the Me tab is no longer
        // shown; the test then checks that the user stays on the phone tab's second page.
        advance(3500);
        assertEquals(BottomTabsActivity.TAB_PHONE, tabs.getSelectTabIndex());
        assertEquals(1, ((android.support.v4.view.ViewPager) tabs.findViewById(R.id.tab_viewpager)).getCurrentItem());
    }

    /** The React Native host opened on that page (the Me tab's RN rows). */
    static void assertRnPage(String page) {
        // Matches the page name anywhere in the string form of the extras, which is also the
        // failure message, so a missing page shows what was sent.
        Intent rn = nextStartedOf(OpenRnActivity.class, 2000);
        assertNotNull(page, rn);
        assertTrue(String.valueOf(rn.getExtras()), String.valueOf(rn.getExtras()).contains(page));
    }
}
