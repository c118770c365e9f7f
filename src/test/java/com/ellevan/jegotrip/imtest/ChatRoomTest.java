/*
 * Follows a destination's RN page into its chat rooms and back out. The bridge starts the room
 * list, and a tap opens a room read-only. Joining from the room's profile lets the text typed
 * earlier be sent. Leaving is checked against both the members stored on the stub server and the
 * local session. Two more tests make the room query or the join reply slow and leave at once: one
 * checks that the request was made, the other that the joined rooms are fetched again. Overridden
 * routes are restored in finally blocks.
 */
package com.ellevan.jegotrip.imtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.im.NIMInitManager;
import com.ellevan.jegotrip.im.chatroom.activity.ChatRoomActivity;
import com.ellevan.jegotrip.im.chatroom.activity.ChatRoomListActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.netease.nim.uikit.business.chatroom.activity.ChatRoomInfoActivity;
import com.netease.nimlib.local.Cloud;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import stubserver.ImApi;
import stubserver.Reply;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 3: the chat rooms of a destination, opened by the RN page through the app's bridge; a room not joined opens
 * read-only, is joined from its profile, then messages go both ways; leaving takes the user out
 * on the server and out of the joined rooms.
 */
public class ChatRoomTest extends ImTestSupport {

    /**
     * Linear scan of the stub server's rooms array by roomId; returns null when no room matches.
     */
    private static JsonObject room(String roomId) {
        for (com.google.gson.JsonElement e : server().store().doc("im").getAsJsonArray("rooms")) {
            if (roomId.equals(e.getAsJsonObject().get("roomId").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void joinChatAndLeaveARoomOfADestination() {
        loginWithIm();
        // the destination's RN page opens its chat rooms through the bridge
        rnBridge("destination").goNIMGroupChat("{\"destinationId\":\"JP\",\"destinationName\":\"日本\"}");
        ChatRoomListActivity list = launch(ChatRoomListActivity.class, nextStartedOf(ChatRoomListActivity.class, 2000)).get();
        // The fragment and its RecyclerView are looked up inside the poll, so each check sees the
        // fragment's current view.
        assertTrue(waitFor(5000, () -> {
            View f = list.getSupportFragmentManager().findFragmentById(R.id.recycler_view_container).getView();
            return rowWith(rows((RecyclerView) f.findViewById(R.id.recycler_view)), "东京自由行") != null;
        }));
        RecyclerView rooms = list.getSupportFragmentManager().findFragmentById(R.id.recycler_view_container)
                .getView().findViewById(R.id.recycler_view);
        assertNotNull(rowWith(rows(rooms), "大阪美食"));
        tap(rowWith(rows(rooms), "东京自由行"));
        Intent open = nextStartedOf(ChatRoomActivity.class, 2000);
        // A room that the user has not joined is opened with anonymous set to true.
        assertTrue(open.getBooleanExtra("anonymous", false));

        ChatRoomActivity room = launch(ChatRoomActivity.class, open).get();
        // not joined yet: the room can be read, not written to
        ((EditText) room.findViewById(R.id.editTextMessage)).setText("大家好");
        tap(room.findViewById(R.id.buttonSendMessage));
        // The send is refused with a toast, and the text stays in the box; that text is what gets
        // sent after joining.
        assertEquals("请先加入聊天室", ShadowToast.getTextOfLatestToast());

        // The more item opens the room's profile for a result; the intent is kept so that the
        // result can be handed back below.
        room.onMoreItemClicked();
        Intent infoIntent = shadowOf(room).getNextStartedActivityForResult().intent;
        ChatRoomInfoActivity info = launch(ChatRoomInfoActivity.class, infoIntent).get();
        // For a user who is not a member, quit_team acts as the join button: afterwards the stub
        // server lists the user among the room's members and the profile finishes.
        tap(info.findViewById(R.id.quit_team));
        assertTrue(waitFor(5000, info::isFinishing));
        assertTrue(room("30001").getAsJsonArray("members").contains(new JsonPrimitive(ME)));
        // Robolectric does not deliver the result by itself, so receiveResult hands RESULT_OK back
        // to the room before the next send.
        shadowOf(room).receiveResult(infoIntent, Activity.RESULT_OK, null);

        // Sends the text left in the box from the refused attempt above.
        tap(room.findViewById(R.id.buttonSendMessage));
        Cloud.sendAs("20002", SessionTypeEnum.ChatRoom, "30001", "欢迎欢迎");
        idle();
        RecyclerView messages = room.findViewById(R.id.messageListView);
        assertNotNull(rowWith(rows(messages), "大家好"));
        assertNotNull(rowWith(rows(messages), "欢迎欢迎"));
        // Entering the room registers a local chat-room session, and leaving must remove it again.
        assertTrue(waitFor(3000, () -> NIMInitManager.getChatRoomSessionById("30001") != null));

        // leave from the room's profile, confirmed in the dialog
        ChatRoomInfoActivity.start(room, "30001", false);
        ChatRoomInfoActivity member = launch(ChatRoomInfoActivity.class, shadowOf(room).getNextStartedActivityForResult().intent).get();
        tap(member.findViewById(R.id.quit_team));
        // For a member, quit_team asks for confirmation before leaving.
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(confirm.findViewById(R.id.btn_ok));
        assertTrue(waitFor(5000, member::isFinishing));
        assertFalse(room("30001").getAsJsonArray("members").contains(new JsonPrimitive(ME)));
        // Leaving clears both the user's entry in the server's member list and the local session.
        assertEquals(null, NIMInitManager.getChatRoomSessionById("30001"));
    }

    @Test
    public void leavingBeforeTheRoomsArriveClosesTheListQuietly() {
        loginWithIm();
        // the server is slow, then fails
        server().route("api/service/socialcontact/v1/imchatroom/queryByDestination", req -> {
            Thread.sleep(500);
            return Reply.status(503, "service unavailable");
        });
        try {
            rnBridge("destination").goNIMGroupChat("{\"destinationId\":\"JP\",\"destinationName\":\"日本\"}");
            ActivityController<ChatRoomListActivity> list = Robolectric.buildActivity(ChatRoomListActivity.class,
                    nextStartedOf(ChatRoomListActivity.class, 2000)).setup();
            // Back twice: the waiting dialog closes, then the screen
            ShadowDialog.getLatestDialog().cancel();
            list.get().onBackPressed();
            list.pause().stop().destroy();
            // Lets the time pass with a condition that never holds, so the late failure reaches
            // the destroyed screen before the test ends.
            waitFor(1500, () -> false);
            assertTrue(server().requests().toString().contains("queryByDestination"));
        } finally {
            new ImApi().register(server());
        }
    }

    @Test
    public void leavingBeforeTheJoinIsAnsweredStillEntersTheRoom() {
        loginWithIm();
        rnBridge("destination").goNIMGroupChat("{\"destinationId\":\"JP\",\"destinationName\":\"日本\"}");
        ActivityController<ChatRoomListActivity> list = launch(ChatRoomListActivity.class, nextStartedOf(ChatRoomListActivity.class, 2000));
        RecyclerView rooms = list.get().getSupportFragmentManager().findFragmentById(R.id.recycler_view_container)
                .getView().findViewById(R.id.recycler_view);
        assertTrue(waitFor(5000, () -> rowWith(rows(rooms), "东京自由行") != null));
        // This is the baseline count of joined-room fetches; the delayed join must still add one
        // after the list is destroyed.
        String joined = "POST /api/service/socialcontact/v1/imchatroom/getJoinedRooms";
        int fetched = java.util.Collections.frequency(server().requests(), joined);
        // the server takes its time to join
        server().route("api/service/socialcontact/v1/imchatroom/join", req -> {
            Thread.sleep(500);
            return Reply.ok();
        });
        try {
            // tv_init is the row's join button, and the screen is left before the 500 ms join
            // reply arrives.
            tap(rowWith(rows(rooms), "东京自由行").findViewById(R.id.tv_init));
            list.get().onBackPressed();
            list.pause().stop().destroy();
            assertTrue(waitFor(3000, () -> java.util.Collections.frequency(server().requests(), joined) > fetched));
        } finally {
            // Puts the stub IM routes back.
            new ImApi().register(server());
        }
    }
}
