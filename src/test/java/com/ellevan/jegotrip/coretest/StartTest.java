/*
 * Checks which activity the launcher hands off to, by building it with the system's main/launcher
 * intent and reading the next activity it started. The first test follows a fresh install through
 * the guide's skip button into the main screen, then launches again within the same test, so the
 * second launch sees the state the first run left behind. The second test writes the first-use
 * preferences by hand with an older version code and expects the launcher to treat the run as an
 * upgrade.
 */
package com.ellevan.jegotrip.coretest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.ui.BottomTabsActivity;
import com.ellevan.jegotrip.ui.GuidePageActivity;
import com.ellevan.jegotrip.ui.LauncherActivity;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import host.AppTestBase;

/**
 * The app's start: the first launch goes launcher → guide → main screen with its five tabs; a
 * later launch goes from the launcher straight to the main screen.
 */
public class StartTest extends AppTestBase {

    @Test
    public void firstLaunchShowsGuideThenFiveTabs_nextLaunchGoesStraightToTabs() {
        // Nothing is stored yet, so the launcher must pick the guide.
        Intent guide = launch();
        assertEquals(GuidePageActivity.class.getName(), guide.getComponent().getClassName());

        GuidePageActivity guidePage = Robolectric.buildActivity(GuidePageActivity.class, guide).setup().get();
        tap(guidePage.findViewById(R.id.btn_skip_one));
        Intent main = shadowOf(guidePage).getNextStartedActivity();
        assertEquals(BottomTabsActivity.class.getName(), main.getComponent().getClassName());
        // Skip both starts the main screen and finishes the guide.
        assertTrue(guidePage.isFinishing());

        BottomTabsActivity tabs = Robolectric.buildActivity(BottomTabsActivity.class, main).setup().get();
        // The wait's result is not asserted; a missing fragment fails at the view check below.
        waitFor(2000, () -> tabs.getSupportFragmentManager().findFragmentById(R.id.real_tab_content) != null);
        assertEquals(5, BottomTabsActivity.getCurrentTabHost().getTabWidget().getTabCount());
        // The main screen opens on the traffic tab, not the first tab by position.
        assertEquals(BottomTabsActivity.TAB_TRAFFIC, BottomTabsActivity.getCurrentTabHost().getCurrentTab());
        assertNotNull(tabs.getSupportFragmentManager().findFragmentById(R.id.real_tab_content).getView());
        // Starting the main screen sends a device sync request to the server.
        assertTrue(waitFor(3000, () -> server().requests().contains("POST /api/device/v1/sync")));

        Intent next = launch();
        assertEquals(BottomTabsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void afterAnUpgradeTheGuideShowsAgain() {
        // the guide was seen under version code 500, and the main screen saved the version name
        RuntimeEnvironment.getApplication().getSharedPreferences(LauncherActivity.SPK_FIRST_USE, 0).edit()
                .putString(LauncherActivity.SPK_FIRST_USE_KEY, "false")
                .putInt(LauncherActivity.SPK_APP_VERSIONCODE, 500).commit();
        // Only the stored version code is old; with the first-use flag "false" and the version
        // name saved, the code mismatch alone must bring the guide back.
        LocalSharedPrefsUtil.setVersionName(RuntimeEnvironment.getApplication());

        assertEquals(GuidePageActivity.class.getName(), launch().getComponent().getClassName());
    }

    /** Starts the launcher as the system does and returns the activity it opens. */
    private static Intent launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), LauncherActivity.class);
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
        // On both paths the launcher finishes itself after starting the next activity.
        assertTrue(launcher.isFinishing());
        // The started intent is taken off the shadow's queue, so each launch returns only its own
        // hand-off.
        return shadowOf(launcher).getNextStartedActivity();
    }
}
