/*
 * Feeds incoming messages through MtcEngine, waits for RealmManager to store a conversation per
 * number, then works the SMS screens. These are the list from the More menu, the details screen it
 * starts, the dial button there, and deletion by long press or in edit mode. Lists are measured
 * and laid out by hand before rows are read or tapped, since a ListView creates its row views only
 * in layout. The tests check unread counts and row order after a new message. They also check that
 * deletion follows the picked conversation rather than its old row, and that a call back waits for
 * the phone and microphone permissions.
 */
package com.ellevan.jegotrip.callstest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.callmodular.cyvabex.realm.RealmManager;
import com.ellevan.jegotrip.callmodular.cyvabex.realm.bean.ConversationLog;
import com.ellevan.jegotrip.callmodular.functionActivity.MessageDetailsActivity;
import com.ellevan.jegotrip.callmodular.functionActivity.MessageListActivity;
import com.ellevan.jegotrip.contact.JegoPhones;
import com.ellevan.jegotrip.ui.CallingActivity;
import com.ellevan.jegotrip.util.PermissionGroupUtil;
import com.zenrimex.cloud.MtcEngine;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * Job 7: an SMS forwarded to the app comes through the VoIP platform's message channel, is kept
 * per conversation, listed, opened (and so read), called back, and deleted from the list.
 */
public class ForwardedSmsTest extends CallsTestSupport {

    /**
     * Two distinct senders; when both have messages, the conversation with the most recent one is
     * on top.
     */
    static final String NUMBER = "+8613900000006";
    static final String OTHER = "+8613900000007";

    /**
     * Measures at an exact 1080 px width and at most 1920 px height, then lays out at that size so
     * getChildAt returns rows; the list is returned for chaining.
     */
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
        // A new conversation starts with one unread message.
        assertEquals(1, RealmManager.getConversationByNumber(NUMBER).getUnread());

        MessageListActivity listScreen = openMoreMenu(R.string.phone_more_sms, MessageListActivity.class);
        ListView list = (ListView) listScreen.findViewById(R.id.lv_msg_list);
        assertTrue("listed", waitFor(3000, () -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        // The message argument is built first, so laidOut runs before the text check; on failure
        // it prints every text in the list.
        assertTrue(texts(laidOut(list)).toString(), texts(list).toString().contains("1234"));

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detailIntent = nextStartedOf(MessageDetailsActivity.class, 2000);
        assertNotNull("detail", detailIntent);
        assertEquals(NUMBER, detailIntent.getStringExtra("ContactNumber"));
        // Opening the conversation marks it read, taking unread from 1 to 0.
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
        // The long-press handler is called directly with a freshly laid-out first row; OK confirms
        // the deletion.
        clickDialogOk();
        assertTrue("deleted", waitFor(2000, () -> RealmManager.getConversationByNumber(NUMBER) == null));
        // The adapter is refreshed and holds no rows.
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void deleteAfterANewMessageMovedTheRowsRemovesOnlyThePickedConversation() {
        loginWithPhoneService("852");
        MtcEngine.getInstance().incomingMessage(OTHER, "明天见");
        // OTHER's message comes first so that NUMBER's later one lands on top, leaving OTHER on
        // row 1.
        assertTrue(waitFor(3000, () -> RealmManager.getConversationByNumber(OTHER) != null));
        MtcEngine.getInstance().incomingMessage(NUMBER, "您的验证码是 1234");
        assertTrue(waitFor(3000, () -> RealmManager.getConversationByNumber(NUMBER) != null));

        MessageListActivity listScreen = openMoreMenu(R.string.phone_more_sms, MessageListActivity.class);
        ListView list = (ListView) listScreen.findViewById(R.id.lv_msg_list);
        assertTrue(waitFor(3000, () -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        // Edit mode makes taps pick rows for deletion instead of opening them.
        click(listScreen, R.id.tv_msg_edit);
        // the user picks the older conversation, then a new message for it moves it to the top
        assertEquals(OTHER, ((ConversationLog) list.getAdapter().getItem(1)).getUserId());
        tapItem(laidOut(list), 1);
        MtcEngine.getInstance().incomingMessage(OTHER, "还在吗");
        // After the new message, OTHER is on row 0 and NUMBER on row 1, the row that was tapped.
        assertTrue(waitFor(3000, () -> OTHER.equals(((ConversationLog) list.getAdapter().getItem(0)).getUserId())));

        click(listScreen, R.id.tv_msg_delete);
        // The wait's result is ignored; it gives a wrong deletion time to happen before NUMBER is
        // checked to be kept.
        waitFor(1000, () -> RealmManager.getConversationByNumber(NUMBER) == null);
        assertNotNull("the conversation not picked is kept", RealmManager.getConversationByNumber(NUMBER));
        // picked again on its new row, the conversation goes
        tapItem(laidOut(list), 0);
        // Tapping row 0 picks OTHER on its new row; the delete removes it and leaves NUMBER as the
        // only row.
        click(listScreen, R.id.tv_msg_delete);
        assertTrue("deleted", waitFor(2000, () -> RealmManager.getConversationByNumber(OTHER) == null));
        assertNotNull(RealmManager.getConversationByNumber(NUMBER));
        assertTrue(waitFor(2000, () -> list.getAdapter().getCount() == 1));
    }

    @Test
    public void callBackAllowedInThePromptIsPlaced() {
        loginWithPhoneService("852");
        // With the phone and microphone permissions denied, the dial button must ask for them
        // before calling.
        shadowOf(app()).denyPermissions(PermissionGroupUtil.PHONE_CALL_AUDIO_PERMISSIONS);
        MtcEngine.getInstance().incomingMessage(NUMBER, "您的验证码是 1234");
        assertTrue(waitFor(3000, () -> RealmManager.getConversationByNumber(NUMBER) != null));
        MessageListActivity listScreen = openMoreMenu(R.string.phone_more_sms, MessageListActivity.class);
        ListView list = (ListView) listScreen.findViewById(R.id.lv_msg_list);
        assertTrue(waitFor(3000, () -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        tapItem(laidOut(list), 0);
        MessageDetailsActivity detail = started(MessageDetailsActivity.class);

        // without the phone and microphone permissions a call back asks for them; the user allows
        click(detail, R.id.iv_dial);
        // The shadow records the last permission request, which supplies both the permissions and
        // the request code to answer with.
        ShadowActivity.PermissionsRequest asked = shadowOf(detail).getLastRequestedPermission();
        assertNotNull("asked", asked);
        // The grant is made in the shadow as well, so later permission checks pass; the result is
        // then delivered by hand with every entry PERMISSION_GRANTED.
        shadowOf(app()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        detail.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        Intent calling = nextStartedOf(CallingActivity.class, 3000);
        assertNotNull("call back", calling);
        // The call goes to the conversation's number.
        assertEquals(NUMBER, ((JegoPhones) calling.getParcelableExtra("contact_phone_profile")).getPhoneNumber());
    }
}
