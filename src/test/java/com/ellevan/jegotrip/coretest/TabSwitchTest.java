/*
 * Builds the main screen directly and checks the selected tab after taps and after TAB_SELECT
 * broadcasts, comparing three views of the choice: the tab host's current tab, the activity's own
 * selected index, and the fragment class in the content container. Each broadcast carries a source
 * class name and a target index; the one from the force-offline service must leave the account tab
 * in place.
 */
package com.ellevan.jegotrip.coretest;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.fragment.PIFragment;
import com.ellevan.jegotrip.myaccount.fragment.NewMyAccountFragment;
import com.ellevan.jegotrip.traffic.TrafficHomeFragment;
import com.ellevan.jegotrip.ui.BottomTabsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import host.AppTestBase;

/**
 * Switching the main screen's tabs: by a tap on a tab, and by the TAB_SELECT broadcast the app
 * sends (ignored when it comes from the force-offline service).
 */
public class TabSwitchTest extends AppTestBase {

    @Test
    public void tapAndTabSelectBroadcastSwitchTabs() {
        BottomTabsActivity tabs = Robolectric.buildActivity(BottomTabsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BottomTabsActivity.class)).setup().get();

        tap(BottomTabsActivity.getCurrentTabHost().getTabWidget().getChildTabViewAt(BottomTabsActivity.TAB_FLOW));
        assertShown(tabs, BottomTabsActivity.TAB_FLOW, TrafficHomeFragment.class);

        tabs.sendBroadcast(tabSelect("com.ellevan.jegotrip.homepage.JourneyFragment", BottomTabsActivity.TAB_ACCOUNT));
        assertShown(tabs, BottomTabsActivity.TAB_ACCOUNT, NewMyAccountFragment.class);

        // assertShown waits for TAB_ACCOUNT, which already holds, so it returns at once and does
        // not wait out a late switch.
        tabs.sendBroadcast(tabSelect("com.ellevan.jegotrip.service.ForceOffService", BottomTabsActivity.TAB_PHONE));
        assertShown(tabs, BottomTabsActivity.TAB_ACCOUNT, NewMyAccountFragment.class);

        tap(BottomTabsActivity.getCurrentTabHost().getTabWidget().getChildTabViewAt(BottomTabsActivity.TAB_PHONE));
        assertShown(tabs, BottomTabsActivity.TAB_PHONE, PIFragment.class);
    }

    /**
     * Builds the broadcast with the source class name under "tab_change_source" and the target tab
     * under "tab_index".
     */
    private static Intent tabSelect(String source, int tabIndex) {
        return new Intent("android.intent.action.TAB_SELECT")
                .putExtra("tab_change_source", source)
                .putExtra("tab_index", tabIndex);
    }

    private static void assertShown(BottomTabsActivity tabs, int tabIndex, Class<? extends Fragment> fragment) {
        // The wait's result is ignored; the assertEquals below gives the failure message.
        waitFor(2000, () -> BottomTabsActivity.getCurrentTabHost().getCurrentTab() == tabIndex);
        assertEquals(tabIndex, BottomTabsActivity.getCurrentTabHost().getCurrentTab());
        // The activity's own index must agree with the tab host.
        assertEquals(tabIndex, tabs.getSelectTabIndex());
        // The classes are compared exactly, so a subclass of the expected fragment fails.
        assertEquals(fragment, tabs.getSupportFragmentManager().findFragmentById(R.id.real_tab_content).getClass());
    }
}
