package com.ellevan.jegotrip.imtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.fragment.PIFragment;
import com.ellevan.jegotrip.im.reminder.ReminderManager;
import com.ellevan.jegotrip.ui.BottomTabsActivity;
import com.flyco.tablayout.CommonTabLayout;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.local.Cloud;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Test;

import java.util.List;

/**
 * Job 1: the messages page of the Phone tab lists the user's conversations with their unread
 * counts; the count reaches the tab's badge and ReminderManager; a tap opens the conversation.
 */
public class MessagesPageTest extends ImTestSupport {

    @Test
    public void recentChatsShowUnreadCountsAndOpen() {
        login();
        BottomTabsActivity tabs = launch(BottomTabsActivity.class, new Intent(app(), BottomTabsActivity.class)).get();
        // the main screen logs in to IM with the account the server hands out
        assertTrue(waitFor(5000, () -> NIMClient.getStatus() == StatusCode.LOGINED));
        tapTab(BottomTabsActivity.TAB_PHONE);
        idle();

        Cloud.sendAs("20002", SessionTypeEnum.P2P, ME, "明天几点集合?");
        Cloud.sendAs("20002", SessionTypeEnum.P2P, ME, "在酒店门口");
        idle();

        PIFragment pi = (PIFragment) tabs.getSupportFragmentManager().findFragmentById(R.id.real_tab_content);
        RecentContactsFragment recent = null;
        for (Fragment f : pi.getChildFragmentManager().getFragments()) {
            if (f instanceof RecentContactsFragment) {
                recent = (RecentContactsFragment) f;
            }
        }
        assertNotNull(recent);
        RecyclerView list = recent.getView().findViewById(R.id.recycler_view);
        List<View> rows = rows(list);
        assertEquals(1, rows.size());
        List<String> shown = texts(rows.get(0));
        assertTrue(shown.toString(), shown.contains("旅行达人阿杰"));
        assertTrue(shown.toString(), shown.contains("在酒店门口"));
        assertTrue(shown.toString(), shown.contains("2"));
        assertEquals(2, ReminderManager.getInstance().getSessionUnreadNum());
        CommonTabLayout tabLayout = pi.getView().findViewById(R.id.tabLayout);
        assertEquals("2", tabLayout.getMsgView(0).getText().toString());

        tap(list, rows.get(0));
        Intent chat = nextStartedOf(P2PMessageActivity.class, 2000);
        assertNotNull(chat);
        assertEquals("20002", chat.getStringExtra("account"));
        launch(P2PMessageActivity.class, chat);
        // the open conversation is read
        assertEquals(0, ReminderManager.getInstance().getSessionUnreadNum());
    }
}
