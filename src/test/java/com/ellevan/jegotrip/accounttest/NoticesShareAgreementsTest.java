/*
 * Tests for the account screens reached from the settings and around them, driven both by taps and
 * by raw touch events. Notices are seeded straight into the app's content provider and checked
 * there after deletion, while the agreements page, invitation code and sign-on link are checked
 * through the URL or result the screens produce. Two depth-first view searches, findWebView and
 * findText, find views that have no id of their own inside activity and dialog windows. Some steps
 * idle with a condition that is never true, just to let queued work run for the full span.
 */
package com.ellevan.jegotrip.accounttest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.EditText;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.email139.Email139Util;
import com.ellevan.jegotrip.email139.EmailLogic;
import com.ellevan.jegotrip.email139.entity.Email139LoginEntity;
import com.ellevan.jegotrip.myaccount.activity.WyxSettingActivity;
import com.ellevan.jegotrip.myaccount.dialog.ShareDialog;
import com.ellevan.jegotrip.providers.ImportData;
import com.ellevan.jegotrip.ui.InvitationActivity;
import com.ellevan.jegotrip.ui.NewWebViewActivity;
import com.ellevan.jegotrip.ui.ServiceContractActivity;
import com.ellevan.jegotrip.ui.UserMessageFlowActivity;
import com.ellevan.jegotrip.ui.WatchPictureActivity;
import com.ellevan.jegotrip.view.swipemenulistview.SwipeMenuListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * System notices (listed from the app's store, swiped away), the agreements page from the
 * settings, the invitation code (checked by the server), the picture viewer with its share
 * dialog, and the 139-mail sign-on link.
 */
public class NoticesShareAgreementsTest extends AccountTestSupport {

    static WyxSettingActivity settings() {
        // Builds a fresh settings screen on each call; callers use it only as a source for one
        // tap.
        return Robolectric.buildActivity(WyxSettingActivity.class, new Intent(app(), WyxSettingActivity.class)).setup().get();
    }

    /** A logged-in user with one notice in the store opens the notices from the settings. */
    static UserMessageFlowActivity openNoticesWithOne() {
        // The notice is inserted after login and before the notices screen opens, so the screen
        // finds it on its first load.
        login();
        ContentValues values = new ContentValues();
        values.put(ImportData.UserMessage.COLUMN_MESSAGE_CONTENT, "您的日本流量包已生效");
        values.put(ImportData.UserMessage.COLUMN_REQ_TIME, "2026-11-02 10:30:00");
        values.put(ImportData.UserMessage.COLUMN_FLAG, "0");
        values.put(ImportData.UserMessage.COLUMN_USER_ID, "message");
        values.put(ImportData.UserMessage.COLUMN_MSGTYPE, "0");
        values.put(ImportData.UserMessage.COLUMN_REQ_TITLE, "流量包生效");
        values.put(ImportData.UserMessage.COLUMN_REQ_URL, "");
        app().getContentResolver().insert(ImportData.UserMessage.CONTENT_URI, values);

        tap(settings().findViewById(R.id.wyx_setting_notices));
        // The notices screen is reached through the settings row, and its started intent is then
        // launched.
        return launch(nextStartedOf(UserMessageFlowActivity.class, 2000));
    }

    @Test
    public void noticesAreListedAndSwipedAway() {
        UserMessageFlowActivity notices = openNoticesWithOne();
        SwipeMenuListView list = (SwipeMenuListView) notices.findViewById(R.id.id_swipelistview);
        // The adapter may be set after the screen opens, so it is checked for null before its
        // count of 1 is read.
        assertTrue(waitRunning(5000, () -> list.getAdapter() != null && list.getAdapter().getCount() == 1));

        // Calls the menu handler directly for position 0, taking the delete path without any
        // touch; the menu argument is null.
        notices.onMenuItemClick(0, null, 0);
        // The query has no selection, so a count of 0 shows the provider's notice table is empty,
        // not just that this row is gone.
        Cursor left = app().getContentResolver().query(ImportData.UserMessage.CONTENT_URI, null, null, null, null);
        assertEquals(0, left.getCount());
        left.close();
    }

    @Test
    public void aQuickSwipeOpensTheDeleteItemAndLeavesNoRowPressed() {
        UserMessageFlowActivity notices = openNoticesWithOne();
        SwipeMenuListView list = (SwipeMenuListView) notices.findViewById(R.id.id_swipelistview);
        assertTrue(waitRunning(5000, () -> list.getAdapter() != null && list.getChildCount() == 1));
        assertShown(list.getChildAt(0));

        // A quick swipe to the left: down, move and up within 80 ms.
        int y = list.getChildAt(0).getHeight() / 2;
        // The events start at x 600 and end at x 200, 400 pixels to the left, at t, t+40 and t+80.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 400, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 200, y, 0));
        // Moving the clock 1000 ms lets the swipe menu finish opening before the pressed state is
        // read.
        advance(1000);
        assertFalse(list.isPressed() || list.getChildAt(0).isPressed());

        // The delete label is found by its text, and its parent, the menu item view, is tapped.
        tap((android.view.View) findText(list, notices.getString(R.string.message_delete)).getParent());
        Cursor left = app().getContentResolver().query(ImportData.UserMessage.CONTENT_URI, null, null, null, null);
        assertEquals(0, left.getCount());
        left.close();
    }

    @Test
    public void agreementsOpenFromSettings() {
        login();
        tap(settings().findViewById(R.id.wyx_setting_agreements));
        ServiceContractActivity contract = launch(nextStartedOf(ServiceContractActivity.class, 2000));
        WebView page = findWebView(contract.getWindow().getDecorView());
        assertNotNull(page);
        // The web view's last loaded URL must carry the protocol path; String.valueOf turns a null
        // URL into "null" so the check fails instead of throwing.
        assertTrue(String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("wyx/wap/protocol/"));
    }

    /**
     * Depth-first search returning the first WebView in child order, the view itself included, or
     * null when the tree has none.
     */
    static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void invitationCodeIsCheckedByTheServer() {
        InvitationActivity invite = Robolectric.buildActivity(InvitationActivity.class,
                new Intent(app(), InvitationActivity.class)).setup().get();
        ((EditText) invite.findViewById(R.id.invitation_code)).setText("NOT-A-CODE");
        tap(invite.findViewById(R.id.experience_now));
        // The condition is never true, so this only lets the server's reply to the wrong code
        // arrive before the screen is checked still to be open.
        waitRunning(3000, () -> false);
        assertTrue(!invite.isFinishing());

        ((EditText) invite.findViewById(R.id.invitation_code)).setText("JEGO2018");
        tap(invite.findViewById(R.id.experience_now));
        // With the accepted code the screen finishes by itself, returning RESULT_OK and the code
        // under the key invitation_code.
        assertTrue(waitRunning(5000, invite::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(invite).getResultCode());
        assertEquals("JEGO2018", shadowOf(invite).getResultIntent().getStringExtra("invitation_code"));
    }

    @Test
    public void pictureViewerOffersShareAndSave() {
        login();
        // The viewer is started from a plain host activity, with a picture URL on the test server.
        WatchPictureActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), server().baseUrl() + "static/banner.png");
        WatchPictureActivity viewer = launch(nextStartedOf(WatchPictureActivity.class, 2000));
        assertTrue(waitRunning(5000, () -> viewer.findViewById(R.id.iv_picture) != null));
        // Idles two seconds after the image view exists, before the long press that opens the
        // options dialog.
        waitRunning(2000, () -> false);
        viewer.findViewById(R.id.iv_picture).performLongClick();
        Dialog options = latestDialogOf(com.netease.nim.uikit.common.ui.dialog.OptionsDialog.class);
        assertNotNull(options);
        assertTrue(shows(options.getWindow().getDecorView(), viewer.getString(R.string.save_picture)));

        android.view.View share = findText(options.getWindow().getDecorView(), viewer.getString(R.string.share_friends));
        assertNotNull(share);
        tap(share);
        // Tapping the share option replaces the options with a share dialog, which is polled for.
        assertTrue(waitRunning(3000, () -> latestDialogOf(ShareDialog.class) != null));
    }

    /**
     * Depth-first search returning the first TextView whose whole text equals the given string, or
     * null; a partial match does not count.
     */
    static android.view.View findText(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void mail139SignOnLinkIsBuiltAndOpened() {
        // A one-element array lets the anonymous callback hand the session back to the test
        // method.
        final Email139LoginEntity[] session = new Email139LoginEntity[1];
        // The failure callback does nothing, so a failed registration leaves the session null and
        // the wait below fails.
        EmailLogic.register("86", MOBILE, new EmailLogic.RegiestListen() {
            @Override
            public void regiestSuccessed(Email139LoginEntity entity) {
                session[0] = entity;
            }

            @Override
            public void regiestFailed() {
            }
        });
        assertTrue(waitRunning(5000, () -> session[0] != null));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The link is built from the same mobile number and the session id that registration
        // returned.
        Email139Util.launchSsoLogin(host, MOBILE, session[0].getSid());
        Intent web = nextStartedOf(NewWebViewActivity.class, 2000);
        assertNotNull(web);
        String url = web.getStringExtra("URL_FLAG");
        // The URL must start with the sign-on host and carry the number as Mobile_No and the
        // session id as SSOID; it is also the failure message.
        assertTrue(url, url.startsWith("https://ssointerface.mail.10086.cn/") && url.contains("Mobile_No=" + MOBILE)
                && url.contains("SSOID=" + session[0].getSid()));
    }
}
