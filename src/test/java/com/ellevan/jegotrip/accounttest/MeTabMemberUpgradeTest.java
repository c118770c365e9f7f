package com.ellevan.jegotrip.accounttest;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.ConfigEntity;
import com.ellevan.jegotrip.ui.BottomTabsActivity;
import com.ellevan.jegotrip.ui.equity.VIPUpgradeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The Me tab offers the member upgrade: with the server's config as the main screen loads it, its
 * upgrade button shows and opens the VIP upgrade page.
 */
public class MeTabMemberUpgradeTest extends AccountTestSupport {

    @Test
    public void memberUpgradeButtonOpensTheUpgradePage() {
        login();
        BottomTabsActivity tabs = Robolectric.buildActivity(BottomTabsActivity.class,
                new Intent(app(), BottomTabsActivity.class)).setup().get();
        // the home tab loads the server's config when the main screen starts
        assertTrue(waitRunning(5000, () -> new ConfigEntity(app()).getVersion() > 0));
        BottomTabsActivity.getCurrentTabHost().getTabWidget().getChildTabViewAt(BottomTabsActivity.TAB_ACCOUNT).performClick();
        assertTrue(waitFor(3000, () -> meFragment(tabs) != null && meFragment(tabs).getView() != null));

        tap(meFragment(tabs).getView().findViewById(R.id.iv_member_up));
        assertNotNull(nextStartedOf(VIPUpgradeActivity.class, 2000));
    }
}
