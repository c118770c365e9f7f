package com.ellevan.jegotrip.callstest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.callmodular.cyvabex.CyvabexManager;
import com.ellevan.jegotrip.callmodular.cyvabex.realm.RealmManager;
import com.ellevan.jegotrip.callmodular.functionActivity.ContactsInfoActivity;
import com.ellevan.jegotrip.myaccount.dialog.ShareDialog;
import com.ellevan.jegotrip.ui.CallingActivity;
import com.zenrimex.cloud.JCCallItem;
import com.zenrimex.cloud.MtcEngine;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Job 5: a missed call appears in the phone tab's recent calls; its detail shows the calls with
 * that number, marks it as a strange number (kept per user on the server), offers to add it to
 * the contacts, shares the app with it, and deletes its history.
 */
public class RecentCallsTest extends CallsTestSupport {

    static final String NUMBER = "+8613900000005";

    /** An incoming call the other side gives up before it is answered. */
    static void missedCall(String number) {
        MtcEngine.getInstance().incomingCall(number);
        assertNotNull(nextStartedOf(CallingActivity.class, 3000));
        JCCallItem item = CyvabexManager.getInstance().jcCall.getCallItems().get(0);
        MtcEngine.getInstance().remoteTerm(item.getCallId());
        waitFor(2000, () -> CyvabexManager.getInstance().jcCall.getCallItems().isEmpty());
    }

    static RecyclerView recentCalls(android.app.Activity tab) {
        RecyclerView list = (RecyclerView) tab.findViewById(R.id.call_log_recycleview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void missedCallIsListedWithItsDetailMarkAddToContactsAndDelete() {
        loginWithPhoneService("852");
        missedCall(NUMBER);
        assertEquals(1, RealmManager.queryCallsWithUserId(NUMBER).size());

        android.app.Activity tab = openPhoneTab();
        RecyclerView list = recentCalls(tab);
        assertTrue("recent calls", waitFor(3000, () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
        View row = recentCalls(tab).getChildAt(0);
        assertTrue(texts(row).toString(), texts(row).toString().contains("13900000005"));

        click(row.findViewById(R.id.call_log_detail));
        Intent detailIntent = nextStartedOf(ContactsInfoActivity.class, 2000);
        assertNotNull("detail", detailIntent);
        ContactsInfoActivity detail = Robolectric.buildActivity(ContactsInfoActivity.class, detailIntent).setup().get();
        assertEquals(NUMBER, ((TextView) detail.findViewById(R.id.tell_phone)).getText().toString());
        RecyclerView history = (RecyclerView) detail.findViewById(R.id.call_log_detail_recycleview);
        assertEquals(1, history.getAdapter().getItemCount());

        // mark it as a harassing number
        click(detail, R.id.marking_stranger);
        click(latestDialog().findViewById(R.id.harass));
        String harass = detail.getString(R.string.mark_type_harass);
        assertTrue("tag kept on the server", waitFor(3000, () -> account().has("tags")
                && account().getAsJsonObject("tags").has(NUMBER)));
        assertEquals(harass, account().getAsJsonObject("tags").get(NUMBER).getAsString());
        TextView markLabel = (TextView) detail.findViewById(R.id.tv_mark_strange);
        assertTrue(waitFor(2000, () -> detail.getString(R.string.mark_cancle).equals(markLabel.getText().toString())));

        // add to the contacts: the phone's own "new contact" screen with the number
        click(detail, R.id.new_build_contact);
        Intent insert = nextStarted(2000);
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals(NUMBER, insert.getStringExtra(android.provider.ContactsContract.Intents.Insert.PHONE));

        // recommend the app to the number (not a user): the share sheet with the server's offer
        View recommend = detail.findViewById(R.id.ll_recommendation_to_friends);
        assertTrue("recommend banner", waitFor(3000, () -> recommend.getVisibility() == View.VISIBLE));
        click(recommend);
        assertTrue("share sheet", waitFor(3000, () -> latestDialog() instanceof ShareDialog && latestDialog().isShowing()));
        click(latestDialog().findViewById(R.id.rl_wechat));
        assertTrue(!latestDialog().isShowing());

        // delete its history
        click(detail, R.id.menu_more);
        click(latestDialog().findViewById(R.id.tv_delete));
        assertTrue(RealmManager.queryCallsWithUserId(NUMBER).isEmpty());
        assertTrue(detail.isFinishing());
    }
}
