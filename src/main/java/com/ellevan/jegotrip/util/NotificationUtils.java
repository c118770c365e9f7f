/*
 * Posts the app's status-bar notifications for new messages, missed calls, ongoing calls and calls
 * running in the background. Message notifications share one fixed id, and all three call kinds
 * share a second id, so each new post replaces the previous one of its group. On Android 8 and
 * later, every show method first registers the same high-importance channel and then builds the
 * notification on it. Also cancels notifications, checks whether the app may post them through
 * reflection on AppOpsManager, and crops bitmaps to a circle.
 */
package com.ellevan.jegotrip.util;

import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.callmodular.functionActivity.MessageDetailsActivity;
import com.ellevan.jegotrip.callmodular.cyvabex.realm.bean.MessageLog;
import com.ellevan.jegotrip.contact.JegoPhones;
import com.ellevan.jegotrip.ui.BottomTabsActivity;
import com.ellevan.jegotrip.ui.CallingActivity;
import com.ellevan.jegotrip.ui.UIHelper;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationUtils {

	// 发送消息的消息通知id
	private static final int NOTIFICATION_ID_MESSAGE = 1;
	// 发送电话的消息通知id
	private static final int NOTIFICATION_ID_CALL = 2;

	/**
	 * Picks the title in order: the contact name (when contacts permission is granted), then the
	 * message's display name, then its user id. Without contacts permission, the user id is used
	 * directly. After notifying, it wakes the screen and publishes the message on the EventBus.
	 */
	public static void showMessageNotification(Context context, MessageLog msg) {
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent notificationIntent = new Intent(context,
				MessageDetailsActivity.class);
		// Request code 0 with FLAG_UPDATE_CURRENT makes every message notification reuse one
		// PendingIntent. Each new message replaces the ContactNumber extra, so tapping an older
		// notification opens the latest sender.
		notificationIntent.putExtra("ContactNumber", msg.getUserId());
		// 包装信息为PendingIntent
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		String name;
		// Despite its label, this logs the message text.
		UIHelper.info("msg.getContributionId() : " + msg.getText());
		if (PermissionGroupUtil.hasContactsPermissions(context)){
			name = ContactsHelper.getInstance().getNameByNumber(msg.getUserId());
			if(TextUtils.isEmpty(name)){
				name = msg.getDisplayName();
				if(TextUtils.isEmpty(name)){
					name = msg.getUserId();
				}
			}
			
		}else{
			name = msg.getUserId();
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Creating a channel whose id already exists does not add a second one, so repeating
			// this for each notification keeps a single channel.
			NotificationChannel channel = new NotificationChannel("channel_id_cmi", "无忧行", NotificationManager.IMPORTANCE_HIGH);
			nm.createNotificationChannel(channel);

			Notification note = new Notification.Builder(context, "channel_id_cmi").setSmallIcon(context.getApplicationInfo().icon)
					// 设置通知的小图标注意：在status bar上显示的小图标必须要是alpha channal only 的图片
					.setTicker(context.getResources().getString(R.string.sms_notification_tips))// 设置通知消息
																			// 出现时的游动文字
					// 设置通知的标题
					.setContentTitle(name)
							// 设置通知的内容
					.setContentText(msg.getText())
							// 关联内容的Intent
					.setContentIntent(contentIntent)
					.build();
			// The flag removes the notification once it is tapped.
			note.flags |= Notification.FLAG_AUTO_CANCEL;
			// 设置通知的声音提醒
			note.defaults |= Notification.DEFAULT_ALL;
			note.sound = Uri.withAppendedPath(
					MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "6");
			nm.notify(NOTIFICATION_ID_MESSAGE, note);
		}else{
			Notification note = new Notification.Builder(context).setSmallIcon(context.getApplicationInfo().icon).setTicker(context.getResources().getString(R.string.sms_notification_tips)).setContentTitle(name).setContentText(msg.getText()).setContentIntent(contentIntent).build();

			// 点击通知之后，通知自动取消
			note.flags |= Notification.FLAG_AUTO_CANCEL;
			// 设置通知的声音提醒
			note.defaults |= Notification.DEFAULT_ALL;
			note.sound = Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "6");
			// This plain assignment replaces the DEFAULT_ALL bits set above. The pre-O
			// notification is left with default lights plus the explicit sound URI.
			note.defaults = Notification.DEFAULT_LIGHTS;
			nm.notify(NOTIFICATION_ID_MESSAGE, note);
		}

		// 点亮屏幕
		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		// ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired. Releasing it at
		// once leaves the normal screen timeout in charge.
		if (!pm.isScreenOn()) {
			PowerManager.WakeLock wl = pm.newWakeLock(
					PowerManager.ACQUIRE_CAUSES_WAKEUP
							| PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "bright");
			wl.acquire();
			wl.release();
		}
		// Posted after the notification, so subscribers to MessageLog see the message even when it
		// arrived while the app was in the background.
		EventBus.getDefault().post(msg);
	}

	/**
	 * Drops everything from the first '@'; for example, "12345@host" becomes "12345". The number
	 * is then swapped for a contact name if one is found. It posts under the call id, so it
	 * replaces any ongoing or background call notification.
	 */
	public static void showMissedCallNotification(Context context,
			String contact) {
		UIHelper.info("sendNotificationMissCall  ");

		try {
			if (contact.contains("@")) {
				contact = contact.substring(0, contact.indexOf("@"));
			}
		} catch (Exception e) {
			UIHelper.info("sendNotificationCall e " + e);
		}

		String name = ContactsHelper.getInstance().getNameByNumber(contact);
		if (!TextUtils.isEmpty(name)) {
			contact = name;
		}

		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent notificationIntent = new Intent(context, BottomTabsActivity.class);
		// NEW_TASK lets the caller's context start the tab activity even when that context is not
		// an activity.
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// 包装信息为PendingIntent
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel channel = new NotificationChannel("channel_id_cmi", "无忧行", NotificationManager.IMPORTANCE_HIGH);
			nm.createNotificationChannel(channel);

			Notification note = new Notification.Builder(context, "channel_id_cmi").setSmallIcon(context.getApplicationInfo().icon)
					// 设置通知的小图标注意：在status bar上显示的小图标必须要是alpha channal only 的图片
					.setTicker(context.getResources().getString(R.string.miss_call_worn))// 设置通知消息
																		// 出现时的游动文字
					// 设置通知的标题
					.setContentTitle(contact)
							// 设置通知的内容
					.setContentText(context.getResources().getString(R.string.miss_call_worn))
							// 关联内容的Intent
					.setContentIntent(contentIntent)
					.build();
			note.flags |= Notification.FLAG_AUTO_CANCEL;
			// 设置通知的声音提醒
			note.defaults |= Notification.DEFAULT_ALL;
			note.sound = Uri.withAppendedPath(
					MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "6");
			nm.notify(NOTIFICATION_ID_CALL, note);
		}else{
			Notification note = new Notification.Builder(context).setSmallIcon(context.getApplicationInfo().icon)
					// 设置通知的小图标注意：在status bar上显示的小图标必须要是alpha channal only 的图片
					.setTicker(context.getResources().getString(R.string.miss_call_worn))// 设置通知消息
																		// 出现时的游动文字
					// 设置通知的标题
					.setContentTitle(contact)
							// 设置通知的内容
					.setContentText(context.getResources().getString(R.string.miss_call_worn))
							// 关联内容的Intent
					.setContentIntent(contentIntent)
					.build();

			// 点击通知之后，通知自动取消
			note.flags |= Notification.FLAG_AUTO_CANCEL;
			// 设置通知的声音提醒
			note.defaults |= Notification.DEFAULT_ALL;
			note.sound = Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "6");
			note.defaults = Notification.DEFAULT_LIGHTS;
			nm.notify(NOTIFICATION_ID_CALL, note);
		}

	}

	/**
	 * An empty contact shows as the app label. The tap intent to CallingActivity carries no
	 * extras.
	 */
	public static void showCallNotification(Context context, String contact) {

		UIHelper.info("sendNotificationCall  " + contact);
		if (TextUtils.isEmpty(contact))
			contact = "无忧行";

		try {
			if (contact.contains("@")) {
				contact = contact.substring(0, contact.indexOf("@"));
			}
		} catch (Exception e) {
			UIHelper.info("sendNotificationCall e " + e);
		}

		String name = ContactsHelper.getInstance().getNameByNumber(contact);
		if (!TextUtils.isEmpty(name)) {
			contact = name;
		}

		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// This intent matches the one built in showBackgroundCallNotification (extras and flags
		// are not part of PendingIntent matching). With FLAG_UPDATE_CURRENT, whichever method runs
		// later decides the extras, and this one clears them.
		Intent notificationIntent = new Intent(context, CallingActivity.class);

		// 包装信息为PendingIntent
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel channel = new NotificationChannel("channel_id_cmi", "无忧行", NotificationManager.IMPORTANCE_HIGH);
			nm.createNotificationChannel(channel);

			Notification note = new Notification.Builder(context, "channel_id_cmi").setSmallIcon(context.getApplicationInfo().icon)
					// 设置通知的小图标注意：在status bar上显示的小图标必须要是alpha channal only 的图片
					.setTicker(context.getResources().getString(R.string.call_notification_tips))// 设置通知消息
																		// 出现时的游动文字
					// 设置通知的标题
					.setContentTitle(contact)
							// 设置通知的内容
					.setContentText(context.getResources().getString(R.string.call_notification_tips))
							// 关联内容的Intent
					.setContentIntent(contentIntent)
					.build();
			note.flags |= Notification.FLAG_AUTO_CANCEL;
			// 设置通知的声音提醒
			note.defaults |= Notification.DEFAULT_ALL;
			note.sound = Uri.withAppendedPath(
					MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "6");
			nm.notify(NOTIFICATION_ID_CALL, note);
		}else{
			Notification note = new Notification.Builder(context).setSmallIcon(context.getApplicationInfo().icon)
					// 设置通知的小图标注意：在status bar上显示的小图标必须要是alpha channal only 的图片
					.setTicker(context.getResources().getString(R.string.call_notification_tips))// 设置通知消息
																		// 出现时的游动文字
					// 设置通知的标题
					.setContentTitle(contact)
							// 设置通知的内容
					.setContentText(context.getResources().getString(R.string.call_notification_tips))
							// 关联内容的Intent
					.setContentIntent(contentIntent)
					.build();

			// 点击通知之后，通知自动取消
			note.flags |= Notification.FLAG_AUTO_CANCEL;
			// 设置通知的声音提醒
			note.defaults |= Notification.DEFAULT_ALL;
			note.sound = Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "6");
			note.defaults = Notification.DEFAULT_LIGHTS;
			nm.notify(NOTIFICATION_ID_CALL, note);
		}

	}

	/**
	 * Unlike the two call methods above, it does not strip an '@' suffix before the contact
	 * lookup.
	 */
	public static void showBackgroundCallNotification(Context context,
			String session_id, String contact) {

		UIHelper.info("sendNotificationCallOnBackground  session_id= "
				+ session_id + "  callNum= " + contact);
		if (TextUtils.isEmpty(contact))
			contact = "无忧行";

		String name = ContactsHelper.getInstance().getNameByNumber(contact);
		if (!TextUtils.isEmpty(name)) {
			contact = name;
		}

		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// The intent carries the session id, marks the call as incoming, and passes a JegoPhones
		// whose contact id is set to -2 here.
		JegoPhones contactPhone = new JegoPhones();
		contactPhone.setContactId(-2L);
		Intent notificationIntent = new Intent(context, CallingActivity.class);
		notificationIntent.putExtra("session_id", session_id);
		notificationIntent.putExtra("is_outgoing_call", false);
		notificationIntent.putExtra("contact_phone_profile", contactPhone);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// 包装信息为PendingIntent
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel channel = new NotificationChannel("channel_id_cmi", "无忧行", NotificationManager.IMPORTANCE_HIGH);
			nm.createNotificationChannel(channel);

			Notification note = new Notification.Builder(context, "channel_id_cmi").setSmallIcon(context.getApplicationInfo().icon)
					// 设置通知的小图标注意：在status bar上显示的小图标必须要是alpha channal only 的图片
					.setTicker(context.getResources().getString(R.string.call_background_worn))// 设置通知消息
																		// 出现时的游动文字
					// 设置通知的标题
					.setContentTitle(contact)
							// 设置通知的内容
					.setContentText(context.getResources().getString(R.string.call_background_worn))
							// 关联内容的Intent
					.setContentIntent(contentIntent)
					.build();
			note.flags |= Notification.FLAG_AUTO_CANCEL;
			// 设置通知的声音提醒
			note.defaults |= Notification.DEFAULT_ALL;
			note.sound = Uri.withAppendedPath(
					MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "6");
			nm.notify(NOTIFICATION_ID_CALL, note);
		}else{
			Notification note = new Notification.Builder(context).setSmallIcon(context.getApplicationInfo().icon)
					// 设置通知的小图标注意：在status bar上显示的小图标必须要是alpha channal only 的图片
					.setTicker(context.getResources().getString(R.string.call_background_worn))// 设置通知消息
																		// 出现时的游动文字
					// 设置通知的标题
					.setContentTitle(contact)
							// 设置通知的内容
					.setContentText(context.getResources().getString(R.string.call_background_worn))
							// 关联内容的Intent
					.setContentIntent(contentIntent)
					.build();

			// 点击通知之后，通知自动取消
			note.flags |= Notification.FLAG_AUTO_CANCEL;
			// 设置通知的声音提醒
			note.defaults |= Notification.DEFAULT_ALL;
			note.sound = Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "6");
			note.defaults = Notification.DEFAULT_LIGHTS;
			nm.notify(NOTIFICATION_ID_CALL, note);
		}

	}


	
	/**
	 * 取消状态栏通知
	 * 
	 * @param context
	 * @param notificationId
	 *            通知ID
	 */
	public static void cancelNotification(Context context,
			Integer notificationId) {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// A null id cancels the message notification.
		notificationManager.cancel(notificationId == null ? NOTIFICATION_ID_MESSAGE
				: notificationId);
	}

	private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";

	private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

	/**
	 * Before KitKat there is no app-ops check, so posting is assumed allowed. Otherwise it calls
	 * the checkOpNoThrow(int, int, String) method through reflection. The op code comes from the
	 * static OP_POST_NOTIFICATION field; Field.get ignores its argument for a static field. Any
	 * failure in lookup or invocation is printed and returns false.
	 */
	public static boolean isNotificationPermitted(Context context) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			return true;
		} else {
			AppOpsManager mAppOps = (AppOpsManager) context
					.getSystemService(Context.APP_OPS_SERVICE);
			ApplicationInfo appInfo = context.getApplicationInfo();
			String pkg = context.getApplicationContext().getPackageName();
			int uid = appInfo.uid;

			Class appOpsClass = null;
			try {
				appOpsClass = Class.forName(AppOpsManager.class.getName());
				Method checkOpNoThrowMethod = appOpsClass.getMethod(
						CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE,
						String.class);
				Field opPostNotificationValue = appOpsClass
						.getDeclaredField(OP_POST_NOTIFICATION);
				int value = (Integer) opPostNotificationValue
						.get(Integer.class);

				return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value,
						uid, pkg) == AppOpsManager.MODE_ALLOWED);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}
	}
	
	/**
	 * Draws a filled circle with diameter min(w, h) at the top-left corner. SRC_IN then keeps the
	 * source pixels only inside that circle, and the whole source is scaled into the circle's
	 * square. For example, a 200x100 input gives a 200x100 output: the full image is squeezed into
	 * the left 100x100 disc, and the right half is transparent. An odd diameter such as 99 gives
	 * an integer radius of 49.
	 */
	public static Bitmap toCircleBitmap(Bitmap bitmap) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int diameter = Math.min(w, h);
		Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		RectF rectF = new RectF(0, 0, diameter, diameter); //矩形
		canvas.drawRoundRect(rectF, diameter / 2, diameter / 2, paint); //绘制圆角矩形
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, null, rectF, paint);
		return output;
	}
}
