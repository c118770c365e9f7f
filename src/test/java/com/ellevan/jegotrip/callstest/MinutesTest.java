/*
 * Exercises the call-minutes screens against stub server data: packages in use and expired, the
 * trip-coin exchange with its record, the bought packages, paging and the logged-out flow. Lists
 * are filled asynchronously, so each check polls count() until the expected number of data rows
 * appears. laidOut forces a layout before row views are read, and listIn unwraps pull-to-refresh
 * lists so that count() and texts() work on a plain ListView. Cases that change the stub account
 * do so before the screen is built, so the first request already sees the new data.
 */
package com.ellevan.jegotrip.callstest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.ui.CallTimeDetailActivity;
import com.ellevan.jegotrip.ui.CallTimeHistroyActivity;
import com.ellevan.jegotrip.ui.CardMinutesInvalidActivity;
import com.ellevan.jegotrip.ui.CardMinutesLeftActivity;
import com.ellevan.jegotrip.ui.MinPackagesBuyHistoryActivity;
import com.ellevan.jegotrip.ui.NewWebViewActivity;
import com.ellevan.jegotrip.ui.login2.LoginActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Job 10, the call minutes: the packages in use (a package opens its page on the web to buy
 * more), the expired ones, trip coins exchanged for minutes with its record, and the minute
 * packages bought.
 */
public class MinutesTest extends CallsTestSupport {

    /**
     * A ListView only creates its row views during layout, so without this getChildAt returns null
     * and texts() finds nothing. The width is exactly 1080 and the height at most 1920, which fits
     * the one to twelve rows these cases show.
     */
    static ListView laidOut(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The list itself, or the one inside a pull-to-refresh list. */
    static ListView listIn(View view) {
        // The pull-to-refresh wrapper is not itself a ListView, so the inner list is returned; any
        // other view is cast directly, and null passes through as null.
        if (view instanceof com.handmark.pulltorefresh.library.PullToRefreshListView) {
            return ((com.handmark.pulltorefresh.library.PullToRefreshListView) view).getRefreshableView();
        }
        return (ListView) view;
    }

    /** The rows of the list's data (headers and footers not counted). */
    static int count(ListView list) {
        android.widget.ListAdapter a = list.getAdapter();
        // Once headers or footers are added, the list's adapter wraps the data adapter, and its
        // count would include them, so the wrapped adapter is counted instead.
        if (a instanceof android.widget.HeaderViewListAdapter) {
            a = ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter();
        }
        // A null adapter means the list has not been filled yet, which counts as 0 so a wait keeps
        // polling.
        return a == null ? 0 : a.getCount();
    }

    /** A finger drags the list's end up by 300 pixels and lets go. */
    static void pullUp(View view) {
        long t = SystemClock.uptimeMillis();
        // All events share the same down and event time. The finger goes down at y 600, moves in
        // 20-pixel steps from 580 to 300 (15 moves) and lifts at 300, 300 pixels above where it
        // started.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        for (int y = 580; y >= 300; y -= 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 300, 0));
    }

    @Test
    public void packagesInUseAndExpiredAndThePageToBuy() {
        login();
        CardMinutesLeftActivity left = openMoreMenu(R.string.phone_more_minutes, CardMinutesLeftActivity.class);
        advance(300);
        ListView packages = (ListView) left.findViewById(R.id.list_view_convertibility);
        // One package in use is expected from the stub data; the wait covers the server round
        // trip.
        assertTrue("in use", waitFor(3000, () -> count(packages) == 1));
        // The list's texts are the failure message, so a failing run shows what the rows actually
        // said.
        assertTrue(texts(laidOut(packages)).toString(), texts(packages).toString().contains("全球通话 100 分钟"));

        // The item click needs the laid-out first row view, which exists because laidOut ran on
        // the line above.
        packages.performItemClick(packages.getChildAt(0), 0, 0);
        Intent page = nextStartedOf(NewWebViewActivity.class, 2000);
        assertNotNull("package page", page);
        // The web page URL must carry the package's id as a query value, so the page opens on that
        // package.
        assertTrue(page.getStringExtra("URL_FLAG"), page.getStringExtra("URL_FLAG").contains("id=VP100"));

        click(left, R.id.btn_invalid);
        Intent invalid = nextStartedOf(CardMinutesInvalidActivity.class, 2000);
        assertNotNull(invalid);
        CardMinutesInvalidActivity expired = Robolectric.buildActivity(CardMinutesInvalidActivity.class, invalid).setup().get();
        advance(300);
        ListView old = (ListView) expired.findViewById(R.id.list_view_convertibility);
        // The expired screen is caught as an intent and rebuilt, then it loads its own single
        // expired package.
        assertTrue("expired", waitFor(3000, () -> count(old) == 1));
        assertTrue(texts(laidOut(old)).toString(), texts(old).toString().contains("全球通话 30 分钟"));
    }

    /** The card of a package in use says the day it ends (the server's end_time is a date and a time). */
    @Test
    public void packageCardShowsItsExpiryDay() {
        login();
        CardMinutesLeftActivity left = openMoreMenu(R.string.phone_more_minutes, CardMinutesLeftActivity.class);
        advance(300);
        ListView packages = (ListView) left.findViewById(R.id.list_view_convertibility);
        assertTrue("in use", waitFor(3000, () -> count(packages) == 1));
        TextView expiry = (TextView) laidOut(packages).getChildAt(0).findViewById(R.id.tv_time_limit);
        // The server's end_time has a date and a time, but the card shows only the date part,
        // followed by the expiry word.
        assertEquals("2030-12-31 到期", expiry.getText().toString());
    }

    @Test
    public void tripCoinsAreExchangedForMinutes() {
        login();
        CallTimeDetailActivity detail = Robolectric.buildActivity(CallTimeDetailActivity.class,
                new Intent(app(), CallTimeDetailActivity.class)).setup().get();
        advance(300);
        TextView coins = (TextView) detail.findViewById(R.id.corns_num);
        // The stub account starts with 500 coins, which the exchange below reduces.
        assertTrue("coins", waitFor(3000, () -> coins.getText().toString().contains("500")));
        ListView offers = (ListView) detail.findViewById(R.id.list_view_convertibility);
        assertTrue("offers", waitFor(3000, () -> count(offers) == 2));

        // exchange 30 minutes for 100 coins
        View first = laidOut(offers).getChildAt(0);
        // The first offer is 30 minutes for 100 coins; tapping its limit label asks for
        // confirmation, which the next line accepts.
        click(first.findViewById(R.id.tv_limit));
        clickDialogOk();
        // The stub server's account is checked directly: 500 − 100 = 400 shows the exchange went
        // through.
        assertTrue("exchanged", waitFor(5000, () -> account().get("coins").getAsInt() == 400));
        boolean added = false;
        for (JsonElement p : account().getAsJsonArray("outgoing")) {
            // The |= makes the flag true if any outgoing package has commodity id EX30, whatever
            // its position in the array.
            added |= "EX30".equals(p.getAsJsonObject().get("commodity_id").getAsString());
        }
        assertTrue("new minutes package", added);

        click(detail, R.id.btn_histroy);
        Intent history = nextStartedOf(CallTimeHistroyActivity.class, 2000);
        assertNotNull(history);
        CallTimeHistroyActivity record = Robolectric.buildActivity(CallTimeHistroyActivity.class, history).setup().get();
        advance(300);
        // The history view may be a pull-to-refresh list, so listIn takes the inner ListView.
        ListView rows = listIn(record.findViewById(R.id.list_view_convertibility));
        assertTrue("exchange record", waitFor(3000, () -> count(rows) >= 1));
        assertTrue(texts(laidOut(rows)).toString(), texts(rows).toString().contains("兑换 30 分钟"));
    }

    @Test
    public void minutePackagesBought() {
        login();
        MinPackagesBuyHistoryActivity bought = Robolectric.buildActivity(MinPackagesBuyHistoryActivity.class,
                new Intent(app(), MinPackagesBuyHistoryActivity.class)).setup().get();
        ListView rows = listIn(bought.findViewById(R.id.lv_buy_history));
        // listIn returns null if the view is missing, and count would then fail with a
        // NullPointerException, so null is checked first; the stub has two bought packages.
        assertTrue("bought", waitFor(5000, () -> rows != null && count(rows) == 2));
    }

    @Test
    public void pullToRefreshWithNoPackagesBoughtEnds() {
        login();
        // JsonObject.add replaces the existing member, so the outgoing and expired packages are
        // emptied before the screen loads.
        account().add("outgoing", new com.google.gson.JsonArray());
        account().add("expired", new com.google.gson.JsonArray());
        MinPackagesBuyHistoryActivity bought = Robolectric.buildActivity(MinPackagesBuyHistoryActivity.class,
                new Intent(app(), MinPackagesBuyHistoryActivity.class)).setup().get();
        com.handmark.pulltorefresh.library.PullToRefreshListView list =
                (com.handmark.pulltorefresh.library.PullToRefreshListView) bought.findViewById(R.id.lv_buy_history);
        // Refreshing is started from code instead of a drag; the screen must end it even when the
        // reply has no packages.
        list.setRefreshing();
        assertTrue("refreshing", list.isRefreshing());
        assertTrue("refresh ended", waitFor(5000, () -> !list.isRefreshing()));
    }

    /** Twelve expired packages: ten come first, pulling the list up brings the other two. */
    @Test
    public void expiredPackagesLoadTheirNextPageOnPullUp() {
        login();
        JsonArray expired = account().getAsJsonArray("expired");
        // The first expired package is copied until there are 12, which assumes the stub has at
        // least one.
        while (expired.size() < 12) {
            expired.add(expired.get(0));
        }
        CardMinutesInvalidActivity screen = Robolectric.buildActivity(CardMinutesInvalidActivity.class,
                new Intent(app(), CardMinutesInvalidActivity.class)).setup().get();
        advance(300);
        ListView old = (ListView) screen.findViewById(R.id.list_view_convertibility);
        // The first request loads a page of 10, leaving 2 for the next page.
        assertTrue("first page", waitFor(3000, () -> count(old) == 10));

        com.handmark.pulltorefresh.library.PullToRefreshScrollView pull =
                (com.handmark.pulltorefresh.library.PullToRefreshScrollView) screen.findViewById(R.id.pull_refresh_scroll);
        // The scroll view is moved to the bottom of its content, so the drag in pullUp counts as
        // pulling the end up and not as a scroll.
        pull.getRefreshableView().scrollTo(0, pull.getRefreshableView().getChildAt(0).getHeight());
        pullUp(pull);
        // After the pull the list grows from 10 to all 12.
        assertTrue("next page", waitFor(3000, () -> count(old) == 12));
    }

    /** Logged out, the coin exchange opens the login; back from it without logging in, it does not open it again. */
    @Test
    public void backFromLoginWithoutLoggingInStaysOnTheExchange() {
        // No login: building the exchange screen is expected to start the login screen.
        ActivityController<CallTimeDetailActivity> detail = Robolectric.buildActivity(CallTimeDetailActivity.class,
                new Intent(app(), CallTimeDetailActivity.class)).setup();
        advance(300);
        assertNotNull(nextStartedOf(LoginActivity.class, 2000));
        // back from the login screen
        detail.pause().stop().restart().resume();
        advance(300);
        // No login intent within 1 s means the screen did not open the login again on resume.
        assertNull(nextStartedOf(LoginActivity.class, 1000));
    }

    /** The same for the packages in use. */
    @Test
    public void backFromLoginWithoutLoggingInStaysOnThePackages() {
        ActivityController<CardMinutesLeftActivity> left = Robolectric.buildActivity(CardMinutesLeftActivity.class,
                new Intent(app(), CardMinutesLeftActivity.class)).setup();
        advance(300);
        assertNotNull(nextStartedOf(LoginActivity.class, 2000));
        // The same return from login for the packages screen, which must not reopen the login
        // either.
        left.pause().stop().restart().resume();
        advance(300);
        assertNull(nextStartedOf(LoginActivity.class, 1000));
    }
}
