/*
 * Covers the group screens reached from an order. The order detail page leads to the destination
 * choice, which passes its selection to the groups list as a list of destination codes. On that
 * list, a row's button joins a team, a tap on the row opens it, and a long-press menu quits it;
 * membership is read from the IM team provider. Three tests reroute one stub endpoint to answer
 * only after the screen is destroyed, then restore the routes. A last test checks the destination
 * grid on its own.
 */
package com.ellevan.jegotrip.imtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.im.activity.GroupsListActivity;
import com.ellevan.jegotrip.im.chatroom.activity.ChoiceDestinationActivity;
import com.ellevan.jegotrip.myaccount.activity.NewOrderDetailActivity;
import com.ellevan.jegotrip.myaccount.model.OrderInfor;
import com.ellevan.jegotrip.traffic.view.AbstractItem;
import com.ellevan.jegotrip.view.MultiCheckGridLinearLayout;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.ImApi;
import stubserver.Reply;

/**
 * Job 4: from an order's detail page, choose its destinations, see the destination groups, join one (it becomes
 * the user's team in IM and opens), then quit it.
 */
public class GroupsTest extends ImTestSupport {

    @Test
    public void chooseDestinationJoinAndQuitAGroup() {
        loginWithIm();
        // the order's detail page (as the order list opens it) offers the groups of its destinations
        OrderInfor order = new OrderInfor();
        order.setOrder_num("JT20261102100001");
        NewOrderDetailActivity.start(anActivity(), order, order.getOrder_num());
        NewOrderDetailActivity detail = launch(NewOrderDetailActivity.class,
                nextStartedOf(NewOrderDetailActivity.class, 2000)).get();
        TextView productName = detail.findViewById(R.id.tv_order_name);
        assertTrue(waitFor(5000, () -> productName.getText().length() > 0));
        tap(detail.findViewById(R.id.enter_private_im_group_view));
        ChoiceDestinationActivity choice = launch(ChoiceDestinationActivity.class,
                nextStartedOf(ChoiceDestinationActivity.class, 2000)).get();
        assertTrue(waitFor(5000, () -> texts(choice.getWindow().getDecorView()).contains("日本")));
        ((CheckBox) choice.findViewById(R.id.checked_toggle_view)).setChecked(true);
        tap(choice.findViewById(R.id.next_view));
        Intent groupsIntent = nextStartedOf(GroupsListActivity.class, 2000);
        ArrayList<String> codes = groupsIntent.getStringArrayListExtra(GroupsListActivity.EXTRA_DESTINATION_ID);
        // The groups list receives the chosen destination's code, not its display name.
        assertEquals(Arrays.asList("+81"), codes);

        GroupsListActivity groups = launch(GroupsListActivity.class, groupsIntent).get();
        RecyclerView list = groups.findViewById(R.id.recycler_view);
        assertTrue(waitFor(5000, () -> rowWith(rows(list), "日本出行群") != null));
        View japan = rowWith(rows(list), "日本出行群");
        // The row's label shows the join text while the user is not a member.
        assertTrue(texts(japan).contains("+  加入"));
        tap(japan.findViewById(R.id.tv_init));
        // Membership is read from the team provider, and the row's label is then waited for
        // separately.
        assertTrue(waitFor(5000, () -> NimUIKit.getTeamProvider().getTeamById("40001").isMyTeam()));
        assertTrue(waitFor(5000, () -> texts(rowWith(rows(list), "日本出行群")).contains("已加入")));

        // A tap on the row itself, not on its button, opens the team chat with the team id as its
        // account extra.
        tap(rowWith(rows(list), "日本出行群"));
        Intent chat = nextStartedOf(TeamMessageActivity.class, 2000);
        assertNotNull(chat);
        assertEquals("40001", chat.getStringExtra("account"));

        // quit through the long-press menu
        rowWith(rows(list), "日本出行群").performLongClick();
        // The long press shows an item menu whose first item quits, and the quit is then confirmed
        // through btn_ok in a second dialog.
        android.app.AlertDialog menu = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        org.robolectric.Shadows.shadowOf(menu).clickOnItem(0);
        tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        assertTrue(waitFor(5000, () -> !NimUIKit.getTeamProvider().getTeamById("40001").isMyTeam()));
        assertFalse(NimUIKit.getTeamProvider().getTeamById("40001").isMyTeam());
    }

    @Test
    public void leavingBeforeTheGroupsArriveClosesTheListQuietly() {
        loginWithIm();
        // the server answers only after the user has left, and refuses without a message
        java.util.concurrent.CountDownLatch left = new java.util.concurrent.CountDownLatch(1);
        // The latch holds the group query's reply until after the screen is destroyed, and the
        // reply is then an error; await gives up after 5 seconds if the latch is never released.
        server().route("api/service/socialcontact/v1/imteam/v2/query", req -> {
            left.await(5, java.util.concurrent.TimeUnit.SECONDS);
            return Reply.error("500", "");
        });
        try {
            // setup runs the lifecycle up to resume, which sends the group query and shows the
            // waiting dialog cancelled below.
            ActivityController<GroupsListActivity> groups = Robolectric.buildActivity(GroupsListActivity.class, japanGroups()).setup();
            // Back twice: the waiting dialog closes, then the screen
            ShadowDialog.getLatestDialog().cancel();
            groups.get().onBackPressed();
            groups.pause().stop().destroy();
            left.countDown();
            // Lets the time pass so the late error reaches the destroyed screen; the condition
            // never holds.
            waitFor(1500, () -> false);
            assertTrue(server().requests().toString().contains("imteam/v2/query"));
        } finally {
            // Restores the stub IM routes for later tests.
            new ImApi().register(server());
        }
    }

    @Test
    public void leavingTheGroupsBeforeTheJoinIsAnsweredStillRefreshesTheList() {
        loginWithIm();
        ActivityController<GroupsListActivity> groups = launch(GroupsListActivity.class, japanGroups());
        RecyclerView list = groups.get().findViewById(R.id.recycler_view);
        assertTrue(waitFor(5000, () -> rowWith(rows(list), "日本出行群") != null));
        String query = "POST /api/service/socialcontact/v1/imteam/v2/query";
        // This is the baseline count of group queries; a join answered after the screen is gone
        // must still trigger one more.
        int fetched = java.util.Collections.frequency(server().requests(), query);
        // the server answers the join only after the user has left
        java.util.concurrent.CountDownLatch left = new java.util.concurrent.CountDownLatch(1);
        server().route("api/service/socialcontact/v1/imteam/join", req -> {
            left.await(5, java.util.concurrent.TimeUnit.SECONDS);
            return Reply.ok();
        });
        try {
            tap(rowWith(rows(list), "日本出行群").findViewById(R.id.tv_init));
            // Cancels the join's waiting dialog first, so the back press goes to the screen.
            ShadowDialog.getLatestDialog().cancel();
            groups.get().onBackPressed();
            groups.pause().stop().destroy();
            left.countDown();
            assertTrue(waitFor(3000, () -> java.util.Collections.frequency(server().requests(), query) > fetched));
        } finally {
            new ImApi().register(server());
        }
    }

    @Test
    public void leavingTheGroupsBeforeTheQuitIsRefusedClosesQuietly() {
        loginWithIm();
        ActivityController<GroupsListActivity> groups = launch(GroupsListActivity.class, japanGroups());
        RecyclerView list = groups.get().findViewById(R.id.recycler_view);
        assertTrue(waitFor(5000, () -> rowWith(rows(list), "日本出行群") != null));
        // The join goes through the default route first, so there is a membership to quit.
        tap(rowWith(rows(list), "日本出行群").findViewById(R.id.tv_init));
        assertTrue(waitFor(5000, () -> texts(rowWith(rows(list), "日本出行群")).contains("已加入")));
        // the server refuses the quit only after the user has left
        java.util.concurrent.CountDownLatch left = new java.util.concurrent.CountDownLatch(1);
        server().route("api/service/socialcontact/v1/imteam/leave", req -> {
            left.await(5, java.util.concurrent.TimeUnit.SECONDS);
            return Reply.error("500", "");
        });
        try {
            rowWith(rows(list), "日本出行群").performLongClick();
            android.app.AlertDialog menu = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
            org.robolectric.Shadows.shadowOf(menu).clickOnItem(0);
            // Confirms the quit, then cancels the waiting dialog and leaves while the server still
            // holds back the leave reply.
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
            ShadowDialog.getLatestDialog().cancel();
            groups.get().onBackPressed();
            groups.pause().stop().destroy();
            left.countDown();
            waitFor(1500, () -> false);
            // Confirms that the leave request was sent, so the quiet close is not a sign that no
            // call was made.
            assertTrue(server().requests().toString().contains("imteam/leave"));
        } finally {
            new ImApi().register(server());
        }
    }

    /**
     * Builds the intent that the choice screen sends, with the same single destination code as the
     * first test; the extra must be an ArrayList.
     */
    private static Intent japanGroups() {
        return new Intent(app(), GroupsListActivity.class)
                .putStringArrayListExtra(GroupsListActivity.EXTRA_DESTINATION_ID, new ArrayList<String>(Arrays.asList("+81")));
    }

    @Test
    public void destinationGridSetAgainShowsOnlyTheNewDestinations() {
        // Runs without login or server: the grid is given a list, then that same list object is
        // emptied, given one new entry and set again.
        Activity activity = anActivity();
        List<String> names = new ArrayList<String>(Arrays.asList("日本", "韩国", "泰国"));
        MultiCheckGridLinearLayout<String> grid = new MultiCheckGridLinearLayout<String>(activity);
        // Each cell is a LinearLayout holding one TextView; bindData reads the shared names list
        // by position, so after the second setData, position 0 gives the new entry.
        grid.setAbstractItem(new AbstractItem() {
            @Override
            public LinearLayout bindView(int position) {
                LinearLayout cell = new LinearLayout(activity);
                cell.addView(new TextView(activity));
                return cell;
            }

            @Override
            public void bindData(View cell, int position) {
                ((TextView) ((LinearLayout) cell).getChildAt(0)).setText(names.get(position));
            }
        });
        grid.setData(names);
        names.clear();
        names.add("美国");
        grid.setData(names);
        // Only the new entry may remain: the 3 cells from the first setData must be gone after the
        // second call, not kept with the new one added.
        assertEquals(Arrays.asList("美国"), texts(grid));
    }
}
