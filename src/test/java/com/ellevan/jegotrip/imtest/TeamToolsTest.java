/*
 * Drives a member's invite from a team's info page to the server. A deep link opens team 40001,
 * and the action button joins it until the provider reports membership and the member tools
 * appear. The invite page's nickname search then picks a friend. Each screen is built from the
 * intent the previous one started. The last check reads the server's stored team, so the invite
 * must have reached the server, not just closed the page.
 */
package com.ellevan.jegotrip.imtest;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.util.DeepLinkUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.team.activity.InviteFriendsActivity;
import com.netease.nim.uikit.business.team.activity.NormalTeamInfoActivity;

import org.junit.Test;

/**
 * Job 5, from a team's profile: a member invites a friend found by nickname.
 */
public class TeamToolsTest extends ImTestSupport {

    @Test
    public void aMemberInvitesAFriend() {
        loginWithIm();
        DeepLinkUtil.skipToPage(app(), "native://im#team?teamid=40001");
        NormalTeamInfoActivity info = launch(NormalTeamInfoActivity.class, nextStartedOf(NormalTeamInfoActivity.class, 2000)).get();
        tap(info.findViewById(R.id.team_action_button));
        // Member tools show only once the provider knows the user joined, so membership is awaited
        // before visibility.
        assertTrue(waitFor(5000, () -> NimUIKit.getTeamProvider().getTeamById("40001").isMyTeam()));
        assertTrue(waitFor(2000, () -> info.findViewById(R.id.team_member_tools).getVisibility() == View.VISIBLE));

        tap(info.findViewById(R.id.team_invite_friends));
        InviteFriendsActivity invite = launch(InviteFriendsActivity.class, nextStartedOf(InviteFriendsActivity.class, 2000)).get();
        tap(invite.findViewById(R.id.view_edit_unable_layout));
        EditText query = invite.findViewById(R.id.view_search_content_edittext);
        query.setText("阿明");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = invite.findViewById(R.id.search_recycler_view);
        // The row is looked up again before the tap, since the wait only proves it appeared at
        // some point.
        assertTrue(waitFor(5000, () -> rowWith(rows(found), "阿明") != null));
        tap(rowWith(rows(found), "阿明"));
        tap(invite.findViewById(R.id.view_done));
        assertTrue(waitFor(5000, invite::isFinishing));
        // JsonPrimitive equality tells a string from a number, so the member id must be stored as
        // the string "20003".
        assertTrue(team("40001").getAsJsonArray("members").contains(new JsonPrimitive("20003")));
    }

    /**
     * Scans the stored teams in order and returns the first whose teamId matches, or null when
     * none does.
     */
    private static JsonObject team(String teamId) {
        for (JsonElement e : server().store().doc("im").getAsJsonArray("teams")) {
            if (teamId.equals(e.getAsJsonObject().get("teamId").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
