/*
 * Receives push messages from the Umeng message service, parses the JSON body into a UMessage, and
 * branches on the "type" value in its extras. Depending on the type, it may save the message
 * through an explicit broadcast to the AddMessageToDB receiver. When one of the app's activities
 * is on top, it may instead forward the raw JSON to MixAllPushMessageReceiver; otherwise it posts
 * a system notification whose tap target depends on the type. isRunningForeground, built on
 * getTopActivityName, makes that foreground choice, and messages without a type are relayed as
 * Gson JSON to a broadcast limited to this package. A message handled without an exception is
 * finally reported to UTrack as clicked.
 */
package com.ellevan.jegotrip.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.ui.BottomTabsActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.ui.UserMessageFlowActivity;
import com.ellevan.jegotrip.ui.login2.LoginActivity;
import com.ellevan.jegotrip.util.Log;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import com.google.gson.Gson;

import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public class ForceOffService extends UmengMessageService {
    /**
     * Full class name, prepended to every log line this service writes.
     */
    private static final String TAG = ForceOffService.class.getName();
    /**
     * Scratch state for notifications: every branch that notifies reassigns all four fields before
     * use, so they only ever hold the values of the latest notification and carry nothing between
     * messages.
     */
    private NotificationManager mManager;
    private Intent mIntent;
    private PendingIntent mPendingIntent;
    private Notification mAlertNotification;

    /**
     * Only the first running task is requested, so the answer is the class of the activity on top
     * of the front task. Returns null when the task list comes back null or empty.
     */
    public static String getTopActivityName(Context context) {
        // Stays null unless the task list has at least one entry, which isRunningForeground treats
        // as background.
        String topActivityClassName = null;
        ActivityManager activityManager = (ActivityManager) (context
            .getSystemService(ACTIVITY_SERVICE));
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager
            .getRunningTasks(1);
        if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
            // getRunningTasks(1) returns at most one entry, so index 0 is the front task.
            ComponentName topActivity = runningTaskInfos.get(0).topActivity;
            topActivityClassName = topActivity.getClassName();
        }
        return topActivityClassName;
    }

    public static boolean isRunningForeground(Context ctx) {
        String topActivityClassName = getTopActivityName(ctx);
        UIHelper.info(TAG + "packageName=com.ellevan.jegotrip" + ","
            + "topActivityClassName=" + topActivityClassName);
        // The test is a class-name prefix match: "com.ellevan.jegotrip.ui.LoginActivity" gives
        // true, while null or any other app's activity gives false.
        if (topActivityClassName != null && topActivityClassName
            .startsWith("com.ellevan.jegotrip")) {
            UIHelper.info(TAG + "---> isRunningForeGround true");
            return true;
        }
        UIHelper.info(TAG + "---> isRunningBackGround");
        return false;
    }

    /**
     * Sends the raw push JSON to MixAllPushMessageReceiver through an explicit component, so only
     * that receiver gets it, with tab_change_source naming this service. Callers vary only the
     * action, FORE_OFFLINE or closecsstatus. This three-argument form is separate from the
     * inherited sendBroadcast(Intent) used for the store intents.
     */
    private void sendBroadcast(Context context, String message, String action) {
        Intent intent = new Intent(action);
        intent.putExtra("tab_change_source", ForceOffService.class.getName());
        intent.putExtra("message", message);
        intent.setComponent(new ComponentName("com.ellevan.jegotrip",
            "com.ellevan.jegotrip.recevier.MixAllPushMessageReceiver"));
        context.sendBroadcast(intent);
    }

    /**
     * 自定义的消息的handler方法
     *
     * @param context
     * @param intent
     */
    @Override public void onMessage(final Context context, Intent intent) {
        try {
            // "body" carries the whole message as a JSON string; a value that is not valid JSON
            // throws here, skipping every branch and the click tracking, and ends in the catch.
            String message = intent.getStringExtra("body");
            UMessage msg = new UMessage(new JSONObject(message));
            UIHelper.info(TAG + " message=" + message);
            UIHelper.info(TAG + "title=" + msg.title);
            UIHelper.info(TAG + "text=" + msg.text);
            UIHelper.info(TAG + "extra=" + msg.extra);
            UIHelper.info(TAG + "type=" + msg.extra.get("type"));
            UIHelper.info(TAG + "time=" + msg.extra.get("time"));
            UIHelper.info(TAG + "token=" + msg.extra.get("token"));
            UIHelper.info(TAG + "url=" + msg.extra.get("message_link"));
            // Constants sit on the left of equals, so a missing type falls through to the
            // empty-type branch instead of throwing. Types 1 and 6 notify only in the background
            // and open LoginActivity. Type 2 always stores and notifies. Types 3, 4, 5 and 8
            // store, then forward in the foreground or notify in the background. Any other
            // non-empty value, such as "7", only reaches the tracking call.
            if ("1".equals(msg.extra.get("type"))) {
                // In the foreground, type 1 shows nothing; only the tracking call runs.
                if (!isRunningForeground(context)) {
                    // A random id keeps each notification separate instead of replacing the last
                    // one, and, reused as the request code, keeps each PendingIntent distinct.
                    int notificationId = new Random().nextInt();
                    mManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    mIntent = new Intent(context, LoginActivity.class);
                    mPendingIntent = PendingIntent.getActivity(context, notificationId,
                        mIntent, Intent.FLAG_ACTIVITY_NEW_TASK);
                    mAlertNotification = new Notification.Builder(context)
                        .setSmallIcon(R.drawable.ic_notification).setAutoCancel(true)
                        .setDefaults(Notification.DEFAULT_SOUND).setContentIntent(mPendingIntent)
                        .setTicker(msg.text).setContentTitle(msg.title)
                        .setContentText(msg.text).setWhen(System.currentTimeMillis())
                        .getNotification();
                    mManager.notify(notificationId, mAlertNotification);
                }
            } else if ("2".equals(msg.extra.get("type"))) {
                // Type 2 saves time, text, link and a fixed title through AddMessageToDB, then
                // notifies whether or not the app is in front.
                Intent storeIntent = new Intent();
                storeIntent.setAction("android.intent.action.ADD_MESSAGE_DB");
                storeIntent
                    .putExtra("tab_change_source", ForceOffService.class.getName());
                storeIntent.putExtra("time", msg.extra.get("time"));
                storeIntent.putExtra("msg", msg.text);
                storeIntent.putExtra("title",
                    "\u6d41\u91cf\u5957\u9910\u63d0\u9192");
                storeIntent.putExtra("url", msg.extra.get("message_link"));

                storeIntent.setComponent(new ComponentName("com.ellevan.jegotrip",
                    "com.ellevan.jegotrip.recevier.AddMessageToDB"));
                // This is the Context.sendBroadcast(Intent) the service inherits, not the
                // three-argument helper, so storeIntent is delivered exactly as built to its
                // explicit component.
                sendBroadcast(storeIntent);
                int notificationId = new Random().nextInt();
                mManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Tapping the notification opens UserMessageFlowActivity.
                mIntent = new Intent(context, UserMessageFlowActivity.class);
                mPendingIntent = PendingIntent.getActivity(context, notificationId, mIntent,
                    Intent.FLAG_ACTIVITY_NEW_TASK);
                mAlertNotification = new Notification.Builder(context)
                    .setSmallIcon(R.drawable.ic_notification).setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_SOUND).setContentIntent(mPendingIntent)
                    .setTicker(msg.text).setContentTitle(msg.title).setContentText(msg.text)
                    .setWhen(System.currentTimeMillis()).getNotification();
                mManager.notify(notificationId, mAlertNotification);
            } else if ("3".equals(msg.extra.get("type"))) {
                // Types 3, 4 and 5 differ only in the fixed title stored with the message, and,
                // unlike type 2, they set no tab_change_source.
                Intent storeIntent = new Intent();
                storeIntent.setAction("android.intent.action.ADD_MESSAGE_DB");
                storeIntent.putExtra("time", msg.extra.get("time"));
                storeIntent.putExtra("msg", msg.text);
                storeIntent.putExtra("title",
                    "\u7cfb\u7edf\u63d0\u9192");
                storeIntent.putExtra("url", msg.extra.get("message_link"));

                storeIntent.setComponent(new ComponentName("com.ellevan.jegotrip",
                    "com.ellevan.jegotrip.recevier.AddMessageToDB"));
                sendBroadcast(storeIntent);

                // In the foreground the raw JSON is forwarded in place of a notification, so no
                // system alert appears while an app activity is on top.
                if (isRunningForeground(context)) {
                    sendBroadcast(context, message,
                        "com.archermind.offlinereceiver.FORE_OFFLINE");
                } else {
                    int notificationId = new Random().nextInt();
                    mManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    mIntent = new Intent(context, UserMessageFlowActivity.class);
                    mPendingIntent = PendingIntent.getActivity(context,
                            notificationId, mIntent,
                            Intent.FLAG_ACTIVITY_NEW_TASK);
                    mAlertNotification = new Notification.Builder(context)
                            .setSmallIcon(R.drawable.ic_notification)
                            .setAutoCancel(true)
                            .setDefaults(Notification.DEFAULT_SOUND)
                            .setContentIntent(mPendingIntent)
                            .setTicker(msg.text).setContentTitle(msg.title)
                            .setContentText(msg.text)
                            .setWhen(System.currentTimeMillis())
                            .getNotification();
                    mManager.notify(notificationId, mAlertNotification);
                }
            } else if ("4".equals(msg.extra.get("type"))) {
                // Same store-then-forward-or-notify flow as type 3, with its own fixed title.
                Intent storeIntent = new Intent();
                storeIntent.setAction("android.intent.action.ADD_MESSAGE_DB");
                storeIntent.putExtra("time", msg.extra.get("time"));
                storeIntent.putExtra("msg", msg.text);
                storeIntent.putExtra("title",
                    "\u6d3b\u52a8\u63d0\u9192");
                storeIntent.putExtra("url", msg.extra.get("message_link"));
                storeIntent.setComponent(new ComponentName("com.ellevan.jegotrip",
                    "com.ellevan.jegotrip.recevier.AddMessageToDB"));
                sendBroadcast(storeIntent);

                if (isRunningForeground(context)) {
                    sendBroadcast(context, message,
                        "com.archermind.offlinereceiver.FORE_OFFLINE");
                } else {
                    int notificationId = new Random().nextInt();
                    mManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                    mIntent = new Intent(context, UserMessageFlowActivity.class);
                    mPendingIntent = PendingIntent.getActivity(context,
                            notificationId, mIntent,
                            Intent.FLAG_ACTIVITY_NEW_TASK);
                    mAlertNotification = new Notification.Builder(context)
                            .setSmallIcon(R.drawable.ic_notification)
                            .setAutoCancel(true)
                            .setDefaults(Notification.DEFAULT_SOUND)
                            .setContentIntent(mPendingIntent)
                            .setTicker(msg.text).setContentTitle(msg.title)
                            .setContentText(msg.text)
                            .setWhen(System.currentTimeMillis())
                            .getNotification();
                    mManager.notify(notificationId, mAlertNotification);
                }
            } else if ("5".equals(msg.extra.get("type"))) {
                // Same flow again, with its own fixed title.
                Intent storeIntent = new Intent();
                storeIntent.setAction("android.intent.action.ADD_MESSAGE_DB");
                storeIntent.putExtra("time", msg.extra.get("time"));
                storeIntent.putExtra("msg", msg.text);
                storeIntent.putExtra("title",
                    "\u5176\u4ed6\u63d0\u9192");
                storeIntent.putExtra("url", msg.extra.get("message_link"));
                storeIntent.setComponent(new ComponentName("com.ellevan.jegotrip",
                    "com.ellevan.jegotrip.recevier.AddMessageToDB"));
                sendBroadcast(storeIntent);
                if (isRunningForeground(context)) {
                    sendBroadcast(context, message,
                        "com.archermind.offlinereceiver.FORE_OFFLINE");
                } else {
                    int notificationId = new Random().nextInt();
                    mManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    mIntent = new Intent(context, UserMessageFlowActivity.class);
                    mPendingIntent = PendingIntent.getActivity(context, notificationId,
                        mIntent, Intent.FLAG_ACTIVITY_NEW_TASK);
                    mAlertNotification = new Notification.Builder(context)
                        .setSmallIcon(R.drawable.ic_notification).setAutoCancel(true)
                        .setDefaults(Notification.DEFAULT_SOUND).setContentIntent(mPendingIntent)
                        .setTicker(msg.text).setContentTitle(msg.title).setContentText(msg.text)
                        .setWhen(System.currentTimeMillis()).getNotification();
                    mManager.notify(notificationId, mAlertNotification);
                }
            } else if ("6".equals(msg.extra.get("type"))) {
                // Type 6 sends the closecsstatus broadcast and calls
                // BottomTabsActivity.getCallStatus in every case, and both run before the
                // foreground check; only in the background does it then notify with a
                // LoginActivity target.
                sendBroadcast(context, message,
                    "com.archermind.offlinereceiver.closecsstatus");
                BottomTabsActivity.getCallStatus(context);
                if (!isRunningForeground(context)) {
                    int notificationId = new Random().nextInt();
                    mManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    mIntent = new Intent(context, LoginActivity.class);
                    mPendingIntent = PendingIntent.getActivity(context, notificationId,
                        mIntent, Intent.FLAG_ACTIVITY_NEW_TASK);
                    mAlertNotification = new Notification.Builder(context)
                        .setSmallIcon(R.drawable.ic_notification).setAutoCancel(true)
                        .setDefaults(Notification.DEFAULT_SOUND).setContentIntent(mPendingIntent)
                        .setTicker(msg.text).setContentTitle(msg.title)
                        .setContentText(msg.text).setWhen(System.currentTimeMillis())
                        .getNotification();
                    mManager.notify(notificationId, mAlertNotification);
                }
            } else if ("8".equals(msg.extra.get("type"))) {
                Intent storeIntent = new Intent();
                String titleStr;
                // isEmpty treats a missing and an empty "title" extra alike, so both fall back to
                // "消息". The chosen title is stored and also used as the notification title in
                // place of msg.title.
                if (TextUtils.isEmpty(msg.extra.get("title"))) {
                    titleStr = "消息";
                } else {
                    titleStr = msg.extra.get("title");
                }
                String url = msg.extra.get("message_link");
                storeIntent.setAction("android.intent.action.ADD_MESSAGE_DB");
                storeIntent.putExtra("time", msg.extra.get("time"));
                storeIntent.putExtra("msg", msg.text);
                storeIntent.putExtra("title", titleStr);
                storeIntent.putExtra("url", msg.extra.get("message_link"));

                storeIntent.setComponent(new ComponentName("com.ellevan.jegotrip",
                    "com.ellevan.jegotrip.recevier.AddMessageToDB"));
                sendBroadcast(storeIntent);

                if (isRunningForeground(context)) {
                    sendBroadcast(context, message,
                        "com.archermind.offlinereceiver.FORE_OFFLINE");
                } else {
                    int notificationId = new Random().nextInt();
                    mManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    // With no link, tapping opens UserMessageFlowActivity. With a link, tapping
                    // sends a broadcast to AddMessageToDB carrying the whole raw JSON and a
                    // tab_change_source marker, instead of starting an activity.
                    if (TextUtils.isEmpty(url)) {
                        mIntent = new Intent(context, UserMessageFlowActivity.class);
                        mPendingIntent = PendingIntent.getActivity(context,
                            notificationId, mIntent,
                            Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else {
                        mIntent = new Intent("android.intent.action.ADD_MESSAGE_DB");
                        mIntent.putExtra("tab_change_source", "DeepLinkUtil.toSkipRnOrJsPage");
                        mIntent.putExtra("message", message);
                        mIntent.setComponent(new ComponentName("com.ellevan.jegotrip",
                                "com.ellevan.jegotrip.recevier.AddMessageToDB"));
                        mPendingIntent = PendingIntent.getBroadcast(context,
                                notificationId, mIntent,
                                Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    mAlertNotification = new Notification.Builder(context)
                            .setSmallIcon(R.drawable.ic_notification)
                            .setAutoCancel(true)
                            .setDefaults(Notification.DEFAULT_SOUND)
                            .setContentIntent(mPendingIntent)
                            .setTicker(msg.text).setContentTitle(titleStr)
                            .setContentText(msg.text)
                            .setWhen(System.currentTimeMillis())
                            .getNotification();
                    mManager.notify(notificationId, mAlertNotification);
                }
            } else if (TextUtils.isEmpty(msg.extra.get("type"))) { //透传消息
                Intent relayIntent = new Intent();
                relayIntent.setAction("cn.evledex.intent.action.UMENG_RELAY");
                // setPackage restricts delivery to receivers inside this app.
                relayIntent.setPackage(context.getPackageName());
                relayIntent.putExtra("type", "dealWithCustomMessage");
                // The whole UMessage is serialized with Gson, so the receiver gets its parsed
                // fields rather than only the raw body.
                relayIntent.putExtra("UMessage", new Gson().toJson(msg));
                context.sendBroadcast(relayIntent);
            }
            //调用统计SDK
            UTrack.getInstance(context).trackMsgClick(msg);
        } catch (Exception e) {
            // Only the exception message is logged, and the tracking call just above is skipped
            // for any message that threw.
            Log.error(TAG, e.getMessage());
        }
    }

}
