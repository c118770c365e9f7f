package com.ellevan.jegotrip.imtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.ellevan.jegotrip.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;
import com.netease.nim.uikit.business.team.activity.DisplayMessageActivity;
import com.netease.nim.uikit.business.team.activity.GlobalSearchMessageActivity;
import com.netease.nim.uikit.business.team.activity.InviteFriendsActivity;
import com.netease.nim.uikit.business.team.activity.NormalTeamInfoActivity;
import com.netease.nimlib.local.Cloud;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Test;

/**
 * Job 5, from a team's profile: a member invites a friend found by nickname, and searches the
 * chats for a word and opens the message found in its conversation.
 */
public class TeamToolsTest extends ImTestSupport {

    @Test
    public void aMemberInvitesAFriendAndSearchesTheChat() {
        loginWithIm();
        NormalTeamInfoActivity.start(anActivity(), "40001");
        NormalTeamInfoActivity info = launch(NormalTeamInfoActivity.class, nextStartedOf(NormalTeamInfoActivity.class, 2000)).get();
        info.findViewById(R.id.team_action_button).performClick();
        assertTrue(waitFor(5000, () -> NimUIKit.getTeamProvider().getTeamById("40001").isMyTeam()));
        assertTrue(waitFor(2000, () -> info.findViewById(R.id.team_member_tools).getVisibility() == View.VISIBLE));

        // invite
        info.findViewById(R.id.team_invite_friends).performClick();
        InviteFriendsActivity invite = launch(InviteFriendsActivity.class, nextStartedOf(InviteFriendsActivity.class, 2000)).get();
        invite.findViewById(R.id.view_edit_unable_layout).performClick();
        EditText query = invite.findViewById(R.id.view_search_content_edittext);
        query.setText("阿明");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = invite.findViewById(R.id.search_recycler_view);
        assertTrue(waitFor(5000, () -> rowWith(rows(found), "阿明") != null));
        rowWith(rows(found), "阿明").performClick();
        invite.findViewById(R.id.view_done).performClick();
        assertTrue(waitFor(5000, invite::isFinishing));
        assertTrue(team("40001").getAsJsonArray("members").contains(new JsonPrimitive("20003")));

        // search the chats
        Cloud.sendAs("20002", SessionTypeEnum.Team, "40001", "明天早上九点新宿站集合");
        idle();
        info.findViewById(R.id.team_search_messages).performClick();
        GlobalSearchMessageActivity search = launch(GlobalSearchMessageActivity.class,
                nextStartedOf(GlobalSearchMessageActivity.class, 2000)).get();
        ((EditText) search.findViewById(R.id.view_search_content_edittext)).setText("新宿");
        idle();
        ListView results = search.findViewById(R.id.searchResultList);
        results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 1080, 2000);
        int hit = -1;
        for (int i = 0; i < results.getChildCount(); i++) {
            if (texts(results.getChildAt(i)).toString().contains("新宿")) {
                hit = i;
            }
        }
        assertTrue(hit >= 0);
        results.performItemClick(results.getChildAt(hit), hit, results.getItemIdAtPosition(hit));
        Intent shown = nextStartedOf(DisplayMessageActivity.class, 2000);
        assertNotNull(shown);
        // the message found opens in its conversation
        launch(DisplayMessageActivity.class, shown);
        Intent chat = nextStartedOf(TeamMessageActivity.class, 2000);
        assertNotNull(chat);
        assertEquals("40001", chat.getStringExtra("account"));
    }

    private static JsonObject team(String teamId) {
        for (JsonElement e : server().store().doc("im").getAsJsonArray("teams")) {
            if (teamId.equals(e.getAsJsonObject().get("teamId").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
