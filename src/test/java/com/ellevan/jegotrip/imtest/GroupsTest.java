package com.ellevan.jegotrip.imtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.im.activity.GroupsListActivity;
import com.ellevan.jegotrip.im.chatroom.activity.ChoiceDestinationActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;

import org.junit.Test;

import java.util.ArrayList;

/**
 * Job 4: from an order, choose its destinations, see the destination groups, join one (it becomes
 * the user's team in IM and opens), then quit it.
 */
public class GroupsTest extends ImTestSupport {

    @Test
    public void chooseDestinationJoinAndQuitAGroup() {
        loginWithIm();
        ChoiceDestinationActivity.start(anActivity(), "P100");
        ChoiceDestinationActivity choice = launch(ChoiceDestinationActivity.class,
                nextStartedOf(ChoiceDestinationActivity.class, 2000)).get();
        assertTrue(waitFor(5000, () -> texts(choice.getWindow().getDecorView()).contains("日本")));
        ((CheckBox) choice.findViewById(R.id.checked_toggle_view)).setChecked(true);
        choice.findViewById(R.id.next_view).performClick();
        Intent groupsIntent = nextStartedOf(GroupsListActivity.class, 2000);
        ArrayList<String> codes = groupsIntent.getStringArrayListExtra(GroupsListActivity.EXTRA_DESTINATION_ID);
        assertTrue(codes.toString(), codes.contains("+81") && codes.contains("+66"));

        GroupsListActivity groups = launch(GroupsListActivity.class, groupsIntent).get();
        RecyclerView list = groups.findViewById(R.id.recycler_view);
        assertTrue(waitFor(5000, () -> rowWith(rows(list), "日本出行群") != null));
        View japan = rowWith(rows(list), "日本出行群");
        assertTrue(texts(japan).contains("+  加入"));
        japan.findViewById(R.id.tv_init).performClick();
        assertTrue(waitFor(5000, () -> NimUIKit.getTeamProvider().getTeamById("40001").isMyTeam()));
        assertTrue(waitFor(5000, () -> texts(rowWith(rows(list), "日本出行群")).contains("已加入")));

        rowWith(rows(list), "日本出行群").performClick();
        Intent chat = nextStartedOf(TeamMessageActivity.class, 2000);
        assertNotNull(chat);
        assertEquals("40001", chat.getStringExtra("account"));

        // quit through the long-press menu
        rowWith(rows(list), "日本出行群").performLongClick();
        android.app.AlertDialog menu = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        org.robolectric.Shadows.shadowOf(menu).clickOnItem(0);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(waitFor(5000, () -> !NimUIKit.getTeamProvider().getTeamById("40001").isMyTeam()));
        assertFalse(NimUIKit.getTeamProvider().getTeamById("40001").isMyTeam());
    }
}
