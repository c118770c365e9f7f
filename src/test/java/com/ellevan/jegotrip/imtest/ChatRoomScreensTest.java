/*
 * Drives the chat-room screens under Robolectric against the stub server, and every test logs in
 * first. The tests open a screen through its start method or an intent and tap its views. They
 * wait for rows or views to change, then assert on the started intents, the visible texts or the
 * rooms held in the server's store. The last two tests reroute one endpoint so it answers late,
 * leave the screen while that reply is pending, and restore the stub routes in a finally block.
 */
package com.ellevan.jegotrip.imtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.im.NIMInitManager;
import com.ellevan.jegotrip.im.activity.RecentChatRoomsActivity;
import com.ellevan.jegotrip.im.chatroom.activity.ChatRoomListActivity;
import com.ellevan.jegotrip.im.chatroom.activity.ChatRoomMemberListActivity;
import com.ellevan.jegotrip.personalpage.PersonalHomePageActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.chatroom.activity.ChatRoomInfoActivity;
import com.netease.nim.uikit.business.team.activity.TeamProfileEditActivity;
import com.netease.nimlib.local.Cloud;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ImApi;
import stubserver.Reply;

/**
 * Job 3, the other room screens: search by name (on the list of all rooms), the member list from the room's profile (a
 * member opens his personal page), the owner's edit of the room's profile, and the recent rooms
 * with their unread counts (no screen of the app opens RecentChatRoomsActivity; the test does).
 */
public class ChatRoomScreensTest extends ImTestSupport {

    @Test
    public void searchRoomsByName() {
        loginWithIm();
        // the search is offered on the list of all rooms, opened by the recent rooms' add button
        RecentChatRoomsActivity.start(app());
        // Starting from the application context only records the intent, so the test takes that
        // intent from the started queue and launches the activity from it.
        RecentChatRoomsActivity recent = launch(RecentChatRoomsActivity.class, nextStartedOf(RecentChatRoomsActivity.class, 2000)).get();
        tap(recent.findViewById(R.id.toolbar_add_chatroom));
        ChatRoomListActivity list = launch(ChatRoomListActivity.class, nextStartedOf(ChatRoomListActivity.class, 2000)).get();
        tap(list.findViewById(R.id.chatroom_search_trigger_layout));
        EditText query = list.findViewById(R.id.view_search_content_edittext);
        query.setText("大阪");
        // The query is submitted through the editor's search action, as the keyboard's search key
        // would do.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = list.findViewById(R.id.search_result_container).findViewById(R.id.recycler_view);
        assertTrue(waitFor(5000, () -> rowWith(rows(results), "大阪美食") != null));
        // Exactly one row matches, so the search filters the rooms instead of listing all of them.
        assertEquals(1, rows(results).size());

        tap(rowWith(rows(results), "大阪美食"));
        Intent open = nextStartedOf(com.ellevan.jegotrip.im.chatroom.activity.ChatRoomActivity.class, 2000);
        // The chat room is opened with the room id in its account extra.
        assertEquals("30002", open.getStringExtra("account"));
    }

    @Test
    public void membersOpenTheirPersonalPage() {
        loginWithIm();
        // the room's profile shows its first members; a tap on them opens the whole list
        Activity from = anActivity();
        ChatRoomInfoActivity.start(from, "30001", false);
        // ChatRoomInfoActivity.start launches for a result, so its intent is read from the
        // for-result queue and not from the plain started queue.
        ChatRoomInfoActivity info = launch(ChatRoomInfoActivity.class, shadowOf(from).getNextStartedActivityForResult().intent).get();
        View section = info.findViewById(R.id.group_member_section);
        // The member section is hidden at first, so the test waits for it to show before tapping
        // the list.
        assertTrue(waitFor(5000, () -> section.getVisibility() == View.VISIBLE));
        tap(info.findViewById(R.id.group_member_list));
        ChatRoomMemberListActivity members = launch(ChatRoomMemberListActivity.class,
                nextStartedOf(ChatRoomMemberListActivity.class, 2000)).get();
        RecyclerView list = members.findViewById(R.id.recycler_view);
        assertTrue(waitFor(5000, () -> rowWith(rows(list), "旅行达人阿杰") != null));
        assertNotNull(rowWith(rows(list), "小悠"));
        tap(rowWith(rows(list), "小悠"));
        Intent page = nextStartedOf(PersonalHomePageActivity.class, 2000);
        assertNotNull(page);
        // The personal page receives the tapped member's account id in its user_id extra.
        assertEquals("20001", page.getStringExtra("user_id"));
    }

    @Test
    public void theOwnerRenamesHisRoom() {
        loginWithIm();
        Activity from = anActivity();
        ChatRoomInfoActivity.start(from, "30004", false);
        ChatRoomInfoActivity info = launch(ChatRoomInfoActivity.class, shadowOf(from).getNextStartedActivityForResult().intent).get();
        View rename = info.findViewById(R.id.edit_groupname);
        // The rename entry shows only where the user is the owner; here that is room 30004, while
        // room 30001 below keeps it hidden.
        assertTrue(waitFor(3000, () -> rename.getVisibility() == View.VISIBLE));
        tap(rename);
        // The edit screen is also opened for a result, and it starts with the current room name
        // filled in.
        Intent editIntent = shadowOf(info).getNextStartedActivityForResult().intent;
        TeamProfileEditActivity edit = launch(TeamProfileEditActivity.class, editIntent).get();
        EditText name = edit.findViewById(R.id.edit_text);
        assertEquals("首尔购物", name.getText().toString());
        name.setText("首尔购物攻略");
        tap(edit.findViewById(R.id.save_button));
        // After the edit screen finishes, the room is read back from the stub server's store, so
        // the check covers the server and not just the screen.
        assertTrue(waitFor(5000, edit::isFinishing));
        assertEquals("首尔购物攻略", room("30004").get("name").getAsString());

        // a member who is not the owner gets no edit
        Activity other = anActivity();
        ChatRoomInfoActivity.start(other, "30001", false);
        ChatRoomInfoActivity notMine = launch(ChatRoomInfoActivity.class, shadowOf(other).getNextStartedActivityForResult().intent).get();
        // There is no visible change to wait for, so idle runs the pending work once, and the edit
        // entry must still be GONE afterwards.
        idle();
        assertEquals(View.GONE, notMine.findViewById(R.id.edit_groupname).getVisibility());
    }

    @Test
    public void recentRoomsShowTheirUnreadMessages() {
        loginWithIm();
        // The join passes a null callback, so the test waits for the local session to appear
        // instead.
        NimUIKit.getJegotripServiceProvider().joinChatRoom("30002", null);
        assertTrue(waitFor(5000, () -> NIMInitManager.getChatRoomSessionById("30002") != null));
        // A message from another account, delivered as the cloud would deliver it, must raise the
        // room's unread count to 1.
        Cloud.sendAs("20001", SessionTypeEnum.ChatRoom, "30002", "今晚去黑门市场");
        assertTrue(waitFor(3000, () -> NIMInitManager.getChatRoomSessionById("30002").unReadMsgCount == 1));

        RecentChatRoomsActivity.start(app());
        RecentChatRoomsActivity recent = launch(RecentChatRoomsActivity.class, nextStartedOf(RecentChatRoomsActivity.class, 2000)).get();
        RecyclerView list = recent.findViewById(R.id.recycler_view_container).findViewById(R.id.recycler_view);
        assertTrue(waitFor(3000, () -> rowWith(rows(list), "大阪美食") != null));
        View osaka = rowWith(rows(list), "大阪美食");
        // contains looks for a whole text equal to "1", which the unread count gives; on failure,
        // the message lists every text in the row.
        assertTrue(texts(osaka).toString(), texts(osaka).contains("1"));
        assertNotNull(rowWith(rows(list), "首尔购物"));
        // A room that this test never joins must not be listed among the recent rooms.
        assertNull(rowWith(rows(list), "东京自由行"));
    }

    @Test
    public void leavingBeforeAllRoomsArriveClosesTheListQuietly() {
        loginWithIm();
        // the server answers only after the user has left, and fails
        java.util.concurrent.CountDownLatch left = new java.util.concurrent.CountDownLatch(1);
        server().route("api/service/socialcontact/v1/imchatroom/list", req -> {
            left.await(5, java.util.concurrent.TimeUnit.SECONDS);
            return Reply.status(503, "service unavailable");
        });
        try {
            // setup runs the lifecycle up to resume, which sends the room-list request and shows
            // the waiting dialog.
            ActivityController<ChatRoomListActivity> list = org.robolectric.Robolectric.buildActivity(ChatRoomListActivity.class,
                    new Intent(app(), ChatRoomListActivity.class)).setup();
            // Back twice: the waiting dialog closes, then the screen
            ShadowDialog.getLatestDialog().cancel();
            list.get().onBackPressed();
            list.pause().stop().destroy();
            left.countDown();
            // The condition never holds, so this only lets the time pass while the late failure
            // reaches the destroyed screen.
            waitFor(1500, () -> false);
            // Confirms that the request really went out, so the test cannot pass by never calling
            // the server.
            assertTrue(server().requests().toString().contains("imchatroom/list"));
        } finally {
            // Restores the stub IM routes, so that the rerouted endpoint does not outlast this
            // test.
            new ImApi().register(server());
        }
    }

    @Test
    public void leavingAllRoomsBeforeTheJoinIsAnsweredStillEntersTheRoom() {
        loginWithIm();
        ActivityController<ChatRoomListActivity> list = launch(ChatRoomListActivity.class, new Intent(app(), ChatRoomListActivity.class));
        RecyclerView rooms = list.get().getSupportFragmentManager().findFragmentById(R.id.recycler_view_container)
                .getView().findViewById(R.id.recycler_view);
        assertTrue(waitFor(5000, () -> rowWith(rows(rooms), "东京自由行") != null));
        String joined = "POST /api/service/socialcontact/v1/imchatroom/getJoinedRooms";
        // The count of joined-room fetches so far is the baseline; a join answered after the
        // screen is gone must still add one more fetch.
        int fetched = java.util.Collections.frequency(server().requests(), joined);
        // the server takes its time to join
        server().route("api/service/socialcontact/v1/imchatroom/join", req -> {
            Thread.sleep(500);
            return Reply.ok();
        });
        try {
            // tv_init is the row's join button; the join reply is delayed by 500 ms, and the
            // screen is destroyed right after the tap.
            tap(rowWith(rows(rooms), "东京自由行").findViewById(R.id.tv_init));
            list.get().onBackPressed();
            list.pause().stop().destroy();
            assertTrue(waitFor(3000, () -> java.util.Collections.frequency(server().requests(), joined) > fetched));
        } finally {
            new ImApi().register(server());
        }
    }

    /**
     * Finds a room by a linear scan of the rooms array in the stub server's im document, and
     * returns null when no room has that id.
     */
    private static JsonObject room(String roomId) {
        for (JsonElement e : server().store().doc("im").getAsJsonArray("rooms")) {
            if (roomId.equals(e.getAsJsonObject().get("roomId").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
