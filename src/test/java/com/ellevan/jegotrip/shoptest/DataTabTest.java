/*
 * Opens the main tab screen, switches to the data tab and inspects the fragment that takes over
 * the tab content. What the fragment shows comes from server answers, so each check is a bounded
 * wait. The app's requests are read back from server().requests() as "METHOD path" strings. The
 * second test only shuts the screen down after the banner answers, so it passes when teardown
 * throws nothing.
 */
package com.ellevan.jegotrip.shoptest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.traffic.TrafficHomeFragment;
import com.ellevan.jegotrip.traffic.activity.TrafficCountryAreasActivity;
import com.ellevan.jegotrip.traffic.activity.TrafficDetailActivity;
import com.ellevan.jegotrip.ui.BottomTabsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The data tab: the shop's destinations (with their lowest price) and banners from the server;
 * a destination opens its data packages, the search box the destination list.
 */
public class DataTabTest extends ShopTestSupport {

    @Test
    public void dataTabListsDestinations_destinationOpensPackages_searchOpensCountryList() {
        BottomTabsActivity tabs = Robolectric.buildActivity(BottomTabsActivity.class,
                new Intent(app(), BottomTabsActivity.class)).setup().get();
        // The data tab is tapped through the static tab host, by its TAB_FLOW index.
        tap(BottomTabsActivity.getCurrentTabHost().getTabWidget().getChildTabViewAt(BottomTabsActivity.TAB_FLOW));
        assertTrue(waitFor(3000, () -> tabs.getSupportFragmentManager().findFragmentById(R.id.real_tab_content)
                instanceof TrafficHomeFragment));
        TrafficHomeFragment home = (TrafficHomeFragment) tabs.getSupportFragmentManager().findFragmentById(R.id.real_tab_content);

        assertTrue(waitFor(5000, () -> {
            RecyclerView grid = (RecyclerView) home.getView().findViewById(R.id.recycler_view);
            // Four destinations fill the grid once the list answer arrives; the view or the
            // adapter may still be missing on early polls.
            return grid != null && grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4;
        }));
        assertTrue(waitFor(2000, () -> shows(home.getView(), "日本")));
        // 15 is the lowest price shown with a destination.
        assertTrue(shows(home.getView(), "15"));
        assertTrue(waitFor(2000, () -> server().requests().contains("POST /api/banner/v1/sync")));

        RecyclerView grid = (RecyclerView) home.getView().findViewById(R.id.recycler_view);
        assertTrue(waitFor(2000, () -> grid.findViewHolderForAdapterPosition(0) != null));
        // Row 0 is the destination with code 81, as the extra checked below confirms.
        tap(grid.findViewHolderForAdapterPosition(0).itemView);
        Intent detail = nextStartedOf(TrafficDetailActivity.class, 2000);
        assertNotNull(detail);
        assertEquals("81", detail.getStringExtra("country_code"));

        tap(home.getView().findViewById(R.id.traffic_adv_search));
        assertNotNull(nextStartedOf(TrafficCountryAreasActivity.class, 2000));
    }

    /** The main screen closes after the data tab has shown its banners, the card page's too. */
    @Test
    public void mainScreenClosesAfterTheDataTabsBanners() {
        ActivityController<BottomTabsActivity> main = Robolectric.buildActivity(BottomTabsActivity.class,
                new Intent(app(), BottomTabsActivity.class)).setup();
        tap(BottomTabsActivity.getCurrentTabHost().getTabWidget().getChildTabViewAt(BottomTabsActivity.TAB_FLOW));
        // The requests are copied before counting, so the count runs over a fixed list; the two
        // syncs stand for the data tab and the card page.
        assertTrue(waitFor(5000, () -> java.util.Collections.frequency(
                new java.util.ArrayList<>(server().requests()), "POST /api/banner/v1/sync") >= 2));
        // A condition that never holds makes this wait use its full second, letting late callbacks
        // run before destroy.
        waitFor(1000, () -> false);
        main.pause().stop().destroy();
    }
}
