package com.ellevan.jegotrip.callstest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.callmodular.cyvabex.realm.RealmManager;
import com.ellevan.jegotrip.callmodular.functionActivity.MessageDetailsActivity;
import com.ellevan.jegotrip.callmodular.functionActivity.MessageListActivity;
import com.ellevan.jegotrip.contact.JegoPhones;
import com.ellevan.jegotrip.ui.CallingActivity;
import com.zenrimex.cloud.MtcEngine;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Job 7: an SMS forwarded to the app comes through the VoIP platform's message channel, is kept
 * per conversation, listed, opened (and so read), called back, and deleted from the list.
 */
public class ForwardedSmsTest extends CallsTestSupport {

    static final String NUMBER = "+8613900000006";

    static ListView laidOut(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void forwardedSmsIsListedReadCalledBackAndDeleted() {
        loginWithPhoneService("852");
        MtcEngine.getInstance().incomingMessage(NUMBER, "您的验证码是 1234");
        assertTrue("kept", waitFor(3000, () -> RealmManager.getConversationByNumber(NUMBER) != null));
        assertEquals(1, RealmManager.getConversationByNumber(NUMBER).getUnread());

        MessageListActivity listScreen = openMoreMenu(R.string.phone_more_sms, MessageListActivity.class);
        ListView list = (ListView) listScreen.findViewById(R.id.lv_msg_list);
        assertTrue("listed", waitFor(3000, () -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        assertTrue(texts(laidOut(list)).toString(), texts(list).toString().contains("1234"));

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detailIntent = nextStartedOf(MessageDetailsActivity.class, 2000);
        assertNotNull("detail", detailIntent);
        assertEquals(NUMBER, detailIntent.getStringExtra("ContactNumber"));
        assertEquals(0, RealmManager.getConversationByNumber(NUMBER).getUnread());

        MessageDetailsActivity detail = Robolectric.buildActivity(MessageDetailsActivity.class, detailIntent).setup().get();
        ListView messages = (ListView) detail.findViewById(R.id.lv_msg_detail_list);
        assertTrue(waitFor(2000, () -> messages.getAdapter() != null && messages.getAdapter().getCount() == 1));
        click(detail, R.id.iv_dial);
        Intent calling = nextStartedOf(CallingActivity.class, 3000);
        assertNotNull("call back", calling);
        assertEquals(NUMBER, ((JegoPhones) calling.getParcelableExtra("contact_phone_profile")).getPhoneNumber());

        // a long press on the conversation deletes it
        list.getOnItemLongClickListener().onItemLongClick(list, laidOut(list).getChildAt(0), 0, 0);
        clickDialogOk();
        assertTrue("deleted", waitFor(2000, () -> RealmManager.getConversationByNumber(NUMBER) == null));
        assertEquals(0, list.getAdapter().getCount());
    }
}
