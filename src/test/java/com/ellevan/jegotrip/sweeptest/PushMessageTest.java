/*
 * Drives the app's push paths under Robolectric and checks what each leaves behind: posted
 * notifications, rows in the user-message content provider, EventBus posts and rows on the test
 * server. Typed messages are fed by starting ForceOffService with a JSON "body" string extra.
 * Pass-through messages are fed as "msgid@@json" bytes to MixHuaWeiPuhMsgReceiver, and the relay
 * broadcast it sends is handed on by hand to HuaweiPushRevicer. Foreground or background is faked
 * by replacing the ActivityManager's running-task list, so that call has to come before a message
 * is delivered.
 */
package com.ellevan.jegotrip.sweeptest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import cn.evledex.richpush.ClickResultActivity;
import cn.evledex.richpush.PushCore;
import cn.evledex.richpush.receiver.HuaweiPushRevicer;

import com.ellevan.jegotrip.entity.PushMessageResp;
import com.ellevan.jegotrip.providers.ImportData;
import com.ellevan.jegotrip.recevier.MixHuaWeiPuhMsgReceiver;
import com.ellevan.jegotrip.service.ForceOffService;
import com.ellevan.jegotrip.ui.UserMessageFlowActivity;
import com.ellevan.jegotrip.ui.login2.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import host.AppTestBase;

/**
 * Push messages: an Umeng message is routed by its type (forced off-line, notices saved and
 * notified, in-app relay); a Huawei pass-through message goes through the rich-push module to a
 * notification whose click is reported to the server and opens the app with the message.
 */
public class PushMessageTest extends AppTestBase {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Read through its shadow, and the assertions count every notification posted during the test,
     * so a test that expects one notification must not have posted others first.
     */
    private final NotificationManager notifications =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Static fields outlive a test under Robolectric while each test gets a new application: the
     * rich-push core and the local broadcasts an earlier test started (or dropped) are dropped, as
     * a new app process starts without them.
     */
    @Before
    public void freshPushCore() {
        // Reflection writes the static field directly, so the next PushCore.getInstance() builds a
        // new core, which both pass-through tests then initialise.
        ReflectionHelpers.setStaticField(PushCore.class, "instance", null);
        ReflectionHelpers.setStaticField(android.support.v4.content.LocalBroadcastManager.class, "mInstance", null);
    }

    @Test
    public void noticeIsSavedNotifiedAndOpensMessageList() throws Exception {
        // Set before delivery so the service sees the launcher, not the app, on top when it
        // handles the message.
        inBackground();
        // Type "2" is expected both to be stored in the user-message provider and to be shown as a
        // notification.
        deliverUmeng("2", "流量即将用完", "您的流量包剩余 10MB");

        // Polled because storing happens off the test thread; savedMessages joins every stored
        // row, so contains matches the text in any of them.
        assertTrue(waitFor(3000, () -> savedMessages().contains("您的流量包剩余 10MB")));
        Notification notification = onlyNotification();
        // The PendingIntent's saved Intent is what a tap would launch, and its component names the
        // screen that opens.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(UserMessageFlowActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void forcedOfflineNotifiesLogInOnlyInBackground() throws Exception {
        inForeground();
        deliverUmeng("1", "下线通知", "您的账号在另一台设备登录");
        // In the foreground a forced-offline message posts nothing; the 200 ms that deliverUmeng
        // already waits is the only wait.
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());

        inBackground();
        deliverUmeng("1", "下线通知", "您的账号在另一台设备登录");
        // onlyNotification also proves the earlier foreground delivery posted nothing, since
        // exactly one notification must exist.
        Intent opened = shadowOf(onlyNotification().contentIntent).getSavedIntent();
        assertEquals(LoginActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void systemNoticeInForegroundIsRelayedInsideAppNotNotified() throws Exception {
        Relayed subscriber = new Relayed();
        List<PushMessageResp> relayed = subscriber.messages;
        // Registered before delivery so the post is not missed; unregistering in finally keeps the
        // shared default EventBus from feeding it in later tests.
        EventBus.getDefault().register(subscriber);
        try {
            inForeground();
            deliverUmeng("3", "系统提醒", "新版本已发布");

            assertTrue(waitFor(3000, () -> !relayed.isEmpty()));
            assertEquals(ForceOffService.class.getName(), relayed.get(0).getTabChangeSource());
            // getMessage holds the whole JSON sent to the service, so the text is read back from
            // body.text.
            assertEquals("新版本已发布", new JSONObject(relayed.get(0).getMessage()).getJSONObject("body").getString("text"));
            // In the foreground the message is relayed instead of notified, yet it is still saved,
            // which the next line checks.
            assertEquals(0, shadowOf(notifications).getAllNotifications().size());
            assertTrue(waitFor(3000, () -> savedMessages().contains("新版本已发布")));
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    @Test
    public void huaweiMessageGoesThroughRichPush_clickIsReportedAndOpensApp() throws Exception {
        // The rich-push core is initialised against this test's application before any
        // pass-through message is handed in.
        PushCore.getInstance().init(context, new JSONObject().put("xiaomiId", "").put("xiaomiKey", ""));
        String payload = new JSONObject().put("msgid", "m-42").put("title", "东京流量包")
                .put("content", "今日特价").toString();

        // The receiver takes the raw UTF-8 bytes of the msgid, "@@", then the JSON payload, and is
        // expected to answer with a relay broadcast.
        new MixHuaWeiPuhMsgReceiver().onPushMsg(context, ("m-42@@" + payload).getBytes("UTF-8"), new Bundle());
        // lastBroadcast picks the latest broadcast with the relay action and fails if none was
        // sent.
        Intent relay = lastBroadcast("cn.evledex.intent.action.HUAWEI_RELAY");
        new HuaweiPushRevicer().onReceive(context, relay);

        // The notification appears asynchronously, hence the polling.
        assertTrue(waitFor(3000, () -> shadowOf(notifications).getAllNotifications().size() == 1));
        Notification notification = onlyNotification();
        assertEquals("东京流量包", shadowOf(notification).getContentTitle().toString());

        Intent click = shadowOf(notification.contentIntent).getSavedIntent();
        // Building ClickResultActivity from the tap's intent runs the click handling: it finishes
        // itself, starts the app with the payload in the "message" extra and reports the id to the
        // server.
        Activity clicked = Robolectric.buildActivity(ClickResultActivity.class, click).setup().get();
        assertTrue(clicked.isFinishing());
        Intent app = shadowOf(clicked).getNextStartedActivity();
        assertEquals(payload, app.getStringExtra("message"));
        // The server's push_clicks table is dumped as text and searched for m-42, the msgid from
        // the payload.
        assertTrue(waitFor(3000, () -> server().store().table("push_clicks").toString().contains("m-42")));
    }

    @Test
    public void twoHuaweiMessagesShowTwoNotifications_tappingOneLeavesTheOther() throws Exception {
        PushCore.getInstance().init(context, new JSONObject().put("xiaomiId", "").put("xiaomiKey", ""));
        deliverHuawei("m-42", "东京流量包");
        deliverHuawei("m-43", "曼谷流量包");

        assertTrue(waitFor(3000, () -> shadowOf(notifications).getAllNotifications().size() == 2));
        Notification second = null;
        // Keeps the last notification whose title matches; with distinct titles at most one can
        // match.
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            if ("曼谷流量包".equals(shadowOf(n).getContentTitle().toString())) {
                second = n;
            }
        }
        assertNotNull(second);
        Intent click = shadowOf(second.contentIntent).getSavedIntent();
        // Tapping the second message must leave the first one still posted, which
        // onlyNotification's single-entry check confirms.
        Robolectric.buildActivity(ClickResultActivity.class, click).setup();
        assertEquals("东京流量包", shadowOf(onlyNotification()).getContentTitle().toString());
    }

    /** Listens on the EventBus as the app's screens do. */
    public static class Relayed {
        /**
         * Synchronized because EventBus may deliver on the posting thread while the test thread
         * polls the list.
         */
        final List<PushMessageResp> messages = Collections.synchronizedList(new ArrayList<PushMessageResp>());

        @Subscribe
        public void onPush(PushMessageResp resp) {
            messages.add(resp);
        }
    }

    /**
     * Repeats the single-message handoff. Because lastBroadcast takes the latest match, each call
     * forwards only the relay it has just caused.
     */
    private void deliverHuawei(String msgId, String title) throws Exception {
        String payload = new JSONObject().put("msgid", msgId).put("title", title).put("content", "今日特价").toString();
        new MixHuaWeiPuhMsgReceiver().onPushMsg(context, (msgId + "@@" + payload).getBytes("UTF-8"), new Bundle());
        new HuaweiPushRevicer().onReceive(context, lastBroadcast("cn.evledex.intent.action.HUAWEI_RELAY"));
    }

    private void deliverUmeng(String type, String title, String text) throws Exception {
        // Builds {body:{title,text}, extra:{type,time,message_link}}; the tests expect the service
        // to route on extra.type.
        JSONObject message = new JSONObject()
                .put("body", new JSONObject().put("title", title).put("text", text))
                .put("extra", new JSONObject().put("type", type).put("time", "2024-05-01 10:00:00")
                        .put("message_link", ""));
        Intent intent = new Intent(context, ForceOffService.class).putExtra("body", message.toString());
        // create then startCommand with flags 0 and startId 1 runs onCreate and onStartCommand on
        // the test thread.
        Robolectric.buildService(ForceOffService.class, intent).create().startCommand(0, 1);
        // The condition never holds, so this waits out the full 200 ms for work the service has
        // started.
        waitFor(200, () -> false);
    }

    private void inForeground() {
        // A task topped by BottomTabsActivity in the app's own package stands for the app being in
        // front.
        topActivity(new ComponentName(context, "com.ellevan.jegotrip.ui.BottomTabsActivity"));
    }

    private void inBackground() {
        // A launcher activity from another package on top stands for the app being in the
        // background.
        topActivity(new ComponentName("com.android.launcher", "com.android.launcher.Launcher"));
    }

    private void topActivity(ComponentName top) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = top;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Replaces the whole task list with this one task, so the last call before delivery
        // decides.
        shadowOf(manager).setTasks(Collections.singletonList(task));
    }

    private Notification onlyNotification() {
        List<Notification> all = shadowOf(notifications).getAllNotifications();
        // Fails unless exactly one notification is posted, so callers check the count and fetch it
        // in one step.
        assertEquals(1, all.size());
        return all.get(0);
    }

    private Intent lastBroadcast(String action) {
        Intent found = null;
        // Scans every broadcast the application has sent in this test and keeps the last match, so
        // a later relay wins over an earlier one.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                found = intent;
            }
        }
        assertNotNull(action + " not sent", found);
        return found;
    }

    private String savedMessages() {
        StringBuilder sb = new StringBuilder();
        Cursor cursor = context.getContentResolver().query(ImportData.UserMessage.CONTENT_URI,
                new String[]{"message_content"}, null, null, null);
        // Joins the message_content column of every row, one per line; a null cursor gives an
        // empty string.
        while (cursor != null && cursor.moveToNext()) {
            sb.append(cursor.getString(0)).append('\n');
        }
        if (cursor != null) {
            cursor.close();
        }
        return sb.toString();
    }
}
