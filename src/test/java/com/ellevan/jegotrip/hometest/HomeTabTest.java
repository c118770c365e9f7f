/*
 * Starts the main screen against the stub server and checks the home tab's shortcuts, hot data
 * packages, signature, recommendations, trip cards and notices. The small helpers read the home
 * grids and return false or 0 while a grid or its adapter is still missing, so that waitFor can
 * poll them. Several tests log in first, because the trip cards and notices belong to user 10001.
 * The offline test starts once to fill the cache, then routes every path in HOME_PATHS to HTTP
 * 503, starts again, and restores both stock route sets in a finally block. Where a test needs the
 * answer to one particular request, it counts that request before acting and waits for one more to
 * be answered.
 */
package com.ellevan.jegotrip.hometest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.homepage.Bean.CityTag;
import com.ellevan.jegotrip.rn.OpenRnActivity;
import com.ellevan.jegotrip.traffic.activity.TrafficCountryAreasActivity;
import com.ellevan.jegotrip.ui.BottomTabsActivity;
import com.ellevan.jegotrip.ui.NewWebViewActivity;
import com.ellevan.jegotrip.ui.UpdateNicknameActivity;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.junit.Test;
import stubserver.HomeApi;
import stubserver.ShopApi;
import stubserver.Reply;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Job 1, the home tab: the sections come from the server replacement, the shortcuts lead to
 * their services, and the cached sections stand in when the server can't be reached.
 */
public class HomeTabTest extends HomeTestSupport {

    /**
     * The ten home requests the offline test makes fail; the stock routes are put back afterwards
     * by HomeApi and ShopApi.
     */
    private static final String[] HOME_PATHS = {
            "api/destination/v1/init/cityModel", "api/destination/v1/init/cityBanner",
            "api/destination/v1/init/cityTag", "api/destination/v1/init/cityInfoBar",
            "api/destination/v1/init/cityCustomItemData", "api/product/v3/hotFlowDestination",
            "api/ls/v1/content/getContentByDestinationId", "api/activity/v1/getActivityInfo",
            "api/destination/v1/destination/getHotDestinations", "api/destination/v1/recommend/guessYouLike"};

    /**
     * setup() takes the screen through create, start and resume, which makes the home requests go
     * out.
     */
    private static BottomTabsActivity startMain() {
        ActivityController<BottomTabsActivity> controller = Robolectric.buildActivity(BottomTabsActivity.class,
                new Intent(app(), BottomTabsActivity.class)).setup();
        return controller.get();
    }

    private static GridView shortcuts(BottomTabsActivity main) {
        return (GridView) main.findViewById(R.id.gridview_city_tag);
    }

    private static boolean shortcutsShown(BottomTabsActivity main) {
        GridView grid = shortcuts(main);
        // Seven shortcuts means the stub server's full shortcut list has been bound; before that
        // the grid or its adapter may be null.
        return grid != null && grid.getAdapter() != null && grid.getAdapter().getCount() == 7;
    }

    private static int hotFlows(BottomTabsActivity main) {
        GridView grid = (GridView) main.findViewById(R.id.gd_hot_flow);
        // Returns 0 while the grid or its adapter is missing, so callers can poll for a count such
        // as 3.
        return grid == null || grid.getAdapter() == null ? 0 : grid.getAdapter().getCount();
    }

    @Test
    public void homeTabShowsTheSectionsOfTheServer() {
        BottomTabsActivity main = startMain();
        assertTrue("shortcuts", waitFor(10000, () -> shortcutsShown(main)));
        // The first shortcut in the stub data is "Buy data"; the later click tests depend on the
        // order of this list.
        assertEquals("Buy data", ((CityTag) shortcuts(main).getAdapter().getItem(0)).getName());
        assertTrue("hot data packages", waitFor(5000, () -> hotFlows(main) == 3));
        // The hot package grid is expected to be visible once its three items are bound.
        assertEquals(View.VISIBLE, main.findViewById(R.id.gd_hot_flow).getVisibility());
        assertTrue("signature", waitFor(5000, () -> "Travel light, stay connected".equals(
                ((TextView) main.findViewById(R.id.tv_sign)).getText().toString())));
        // "guess you like": its first page, 8 of the 10 items, two to a row
        assertTrue("guess you like", waitFor(5000, () -> {
            GridView reco = (GridView) main.findViewById(R.id.gv_recommend_more);
            return reco.getAdapter() != null && reco.getAdapter().getCount() == 4;
        }));
    }

    /** The main screen closes after "guess you like" has drawn its pictures. */
    @Test
    public void mainScreenClosesAfterTheRecommendationsAreDrawn() {
        ActivityController<BottomTabsActivity> controller = Robolectric.buildActivity(BottomTabsActivity.class,
                new Intent(app(), BottomTabsActivity.class)).setup();
        GridView reco = (GridView) controller.get().findViewById(R.id.gv_recommend_more);
        // More than one child means at least two rows of the grid have been laid out, with their
        // pictures requested.
        assertTrue(waitFor(10000, () -> reco.getAdapter() != null && reco.getChildCount() > 1));
        // The test passes if tearing the screen down while those pictures are loaded throws
        // nothing.
        controller.pause().stop().destroy();
    }

    @Test
    public void buyDataShortcutWithoutAChosenCountryOpensTheCountryList() {
        BottomTabsActivity main = startMain();
        assertTrue(waitFor(10000, () -> shortcutsShown(main)));
        GridView grid = shortcuts(main);
        // Clicks position 0, "Buy data"; no destination has been chosen in this test, so the
        // country list is expected.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertNotNull(nextStartedOf(TrafficCountryAreasActivity.class, 3000));
    }

    @Test
    public void visaShortcutOpensTheVisaPageOfTheServer() {
        login();
        BottomTabsActivity main = startMain();
        assertTrue(waitFor(10000, () -> shortcutsShown(main)));
        GridView grid = shortcuts(main);
        // Position 5 is the visa shortcut; login() runs first in this test, before the page is
        // opened.
        grid.performItemClick(grid.getChildAt(5), 5, 5);
        Intent web = nextStartedOf(NewWebViewActivity.class, 5000);
        assertNotNull(web);
        // The visa page's URL is the stub server's base URL plus its path.
        assertEquals(server().baseUrl() + "static/home-visa.html", web.getStringExtra("URL_FLAG"));
    }

    @Test
    public void tripCardsOfTheLoggedInUserAreShown() {
        login();
        BottomTabsActivity main = startMain();
        assertTrue(waitFor(10000, () -> {
            GridView cards = (GridView) main.findViewById(R.id.gd_journey_order);
            // One trip card is expected for user 10001 in the stub data, and the grid must also
            // have been made visible.
            return cards.getAdapter() != null && cards.getAdapter().getCount() == 1
                    && cards.getVisibility() == View.VISIBLE;
        }));
    }

    @Test
    public void dataCardWithoutItsProductIsDrawn() {
        login();
        // a data card (type 2) in use whose product the server left out: its ring gets no value
        server().store().doc("home").getAsJsonArray("orderCards").add(new JsonParser().parse(
                "{\"accountid\": \"10001\", \"cardType\": 2, \"orderStatus\": \"2\", \"countryCode\": \"FR\","
                        + " \"countryName\": \"France\", \"orderId\": \"T20240301002\"}"));
        BottomTabsActivity main = startMain();
        GridView cards = (GridView) main.findViewById(R.id.gd_journey_order);
        // Two cards: the stub's own card and the one added above; childCount 2 means both have
        // been laid out.
        assertTrue(waitFor(10000, () -> cards.getAdapter() != null && cards.getAdapter().getCount() == 2
                && cards.getChildCount() == 2));
        // the screen as the user sees it
        View root = main.getWindow().getDecorView();
        // Draws the whole window into a bitmap of its size; the test passes if drawing the card
        // without a product throws nothing.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void cachedSectionsAreShownWhenTheServerIsDown() {
        ActivityController<BottomTabsActivity> first = Robolectric.buildActivity(BottomTabsActivity.class,
                new Intent(app(), BottomTabsActivity.class)).setup();
        // The first start shows and stores the home sections; the second start below must show
        // them again from that store.
        assertTrue(waitFor(10000, () -> shortcutsShown(first.get()) && hotFlows(first.get()) == 3));
        // the user leaves the app: what the home tab showed stays valid for this version
        first.pause().stop();
        // the server's home page service goes down: every home request fails (HTTP 503)
        for (String path : HOME_PATHS) {
            // Every home path now answers 503, so the second start gets no fresh data.
            server().route(path, req -> Reply.status(503, "service unavailable"));
        }
        try {
            // Counts the layout requests so far, so the wait below is for the second start's own
            // request.
            int failed = seen("POST /api/destination/v1/init/cityModel");
            BottomTabsActivity second = startMain();
            assertTrue("cached shortcuts", waitFor(5000, () -> shortcutsShown(second)));
            // the failed layout request is answered and its error path has run
            assertTrue(waitAnswered(8000, "POST /api/destination/v1/init/cityModel", failed + 1));
            // With cached sections on screen, the no-network view must stay hidden even after the
            // error path has run.
            assertEquals(View.GONE, second.findViewById(R.id.ll_no_network).getVisibility());
            assertEquals(3, hotFlows(second));
        } finally {
            // Both stock route sets are put back, even if an assertion fails, because the paths
            // overridden above belong to them.
            new HomeApi().register(server());
            new ShopApi().register(server());
        }
    }

    @Test
    public void guessYouLikeCouponOpensItsCouponDetail() throws Exception {
        BottomTabsActivity main = startMain();
        GridView reco = (GridView) main.findViewById(R.id.gv_recommend_more);
        assertTrue(waitFor(10000, () -> reco.getAdapter() != null && reco.getChildCount() > 1));
        // row 1, right cell: the coupon "Ramen 10% off" (id 901 of store 77)
        tap(reco.getChildAt(1).findViewById(R.id.rl_two));
        // A coupon opens the React Native screen: "funType" names the page and "funParams" carries
        // its JSON.
        Intent rn = nextStartedOf(OpenRnActivity.class, 3000);
        assertNotNull(rn);
        assertEquals("coupondetail", rn.getStringExtra("funType"));
        JSONObject params = new JSONObject(rn.getStringExtra("funParams"));
        // 901 and 77 are the coupon and store ids of that item in the stub data.
        assertEquals(901, params.getInt("couponId"));
        assertEquals(77, params.getInt("storeId"));
    }

    @Test
    public void homeReloadedAfterANicknameChangeShowsEachNoticeOnce() {
        login();
        BottomTabsActivity main = startMain();
        // The notice view appears only once the home sections have loaded.
        assertTrue(waitFor(10000, () -> main.findViewById(R.id.ntv_notice) != null));
        ViewGroup notices = (ViewGroup) main.findViewById(R.id.ntv_notice).findViewById(R.id.vf_view);
        // Two notices are expected from the stub data for the logged-in user.
        assertTrue(waitFor(10000, () -> notices.getChildCount() == 2));
        // Counts the notice requests so far, so the wait below is for the reload that follows the
        // rename.
        int loaded = seen("POST /api/destination/v1/init/cityInfoBar");
        // the user renames himself; the home page behind reloads
        UpdateNicknameActivity rename = Robolectric.buildActivity(UpdateNicknameActivity.class,
                new Intent(app(), UpdateNicknameActivity.class)).setup().get();
        ((EditText) rename.findViewById(R.id.alertUsernameView)).setText("Wanderer");
        tap(rename.findViewById(R.id.updateName_finish));
        // The rename screen finishes once the change has been saved.
        assertTrue(waitFor(5000, rename::isFinishing));
        advance(1500);
        // Up to 20000 ms for one more notice request to be answered and its callbacks run.
        assertTrue(waitAnswered(20000, "POST /api/destination/v1/init/cityInfoBar", loaded + 1));
        // Still two after the reload: the new notices replace the old ones and are not added to
        // them.
        assertEquals(2, notices.getChildCount());
    }
}
