package com.ellevan.jegotrip.imtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.ellevan.jegotrip.R;
import com.netease.nim.uikit.business.team.activity.DisplayMessageActivity;
import com.netease.nim.uikit.business.team.activity.GlobalSearchMessageActivity;
import com.netease.nim.uikit.business.team.activity.SearchMessageActivity;
import com.netease.nimlib.local.Cloud;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Test;

/**
 * Job 5, searching the messages (the kit's search screen; no screen of the app opens it, so the
 * test opens it by its own start): a conversation with several hits opens the search inside it,
 * one with a single hit opens that message.
 */
public class SearchMessagesTest extends ImTestSupport {

    @Test
    public void searchFindsMessagesPerConversation() {
        loginWithIm();
        Cloud.sendAs("20002", SessionTypeEnum.P2P, ME, "明天去浅草寺吗");
        Cloud.sendAs("20002", SessionTypeEnum.P2P, ME, "浅草寺门口见");
        Cloud.sendAs("20003", SessionTypeEnum.P2P, ME, "浅草寺人多吗");
        Cloud.sendAs("20003", SessionTypeEnum.P2P, ME, "我在车站");

        GlobalSearchMessageActivity.start(anActivity());
        GlobalSearchMessageActivity search = launch(GlobalSearchMessageActivity.class,
                nextStartedOf(GlobalSearchMessageActivity.class, 2000)).get();
        ((EditText) search.findViewById(R.id.view_search_content_edittext)).setText("浅草寺");
        ListView results = search.findViewById(R.id.searchResultList);
        assertTrue(waitFor(3000, () -> position(results, "2条相关聊天记录") >= 0));
        assertTrue(position(results, "浅草寺人多吗") >= 0);
        assertEquals(-1, position(results, "我在车站"));

        int several = position(results, "2条相关聊天记录");
        results.performItemClick(results.getChildAt(several), several, several);
        Intent inside = nextStartedOf(SearchMessageActivity.class, 2000);
        assertNotNull(inside);
        assertEquals("20002", inside.getStringExtra("session_id"));
        assertEquals("浅草寺", inside.getStringExtra("keyword"));

        int single = position(results, "浅草寺人多吗");
        results.performItemClick(results.getChildAt(single), single, single);
        assertNotNull(nextStartedOf(DisplayMessageActivity.class, 2000));
    }

    /** The position of the result row showing text, or -1. */
    private static int position(ListView list, String text) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return i;
            }
        }
        return -1;
    }
}
