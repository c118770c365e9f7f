/*
 * Builds a short label for a timestamp measured against the local calendar day. Times from today's
 * midnight on, future included, give HH:mm; one and two days back put a localized string resource
 * before HH:mm; three to seven days back give only a resource string; older times give yyyy-MM-dd.
 * Formatting goes through DateFormatUtil.formatTime, and the labels come from the Context's
 * resources.
 */
package com.ellevan.jegotrip.util;

import android.content.Context;

import com.ellevan.jegotrip.R;

import java.util.Calendar;

public class DateUtils {
	
	public static String getFriendlyTime(Context mContext, long timeMillis) {
		long currentTimeMillis = System.currentTimeMillis();
		// 当前时间
		Calendar todayDate = Calendar.getInstance();
		todayDate.setTimeInMillis(currentTimeMillis);
		// 设置年
		todayDate.set(Calendar.YEAR, todayDate.get(Calendar.YEAR));
		// 设置月份
		todayDate.set(Calendar.MONTH, todayDate.get(Calendar.MONTH));
		// 设置日期
		todayDate.set(Calendar.DATE, todayDate.get(Calendar.DATE));
		// todayDate becomes today's local midnight.
		todayDate.set(Calendar.HOUR_OF_DAY, 0);
		todayDate.set(Calendar.MINUTE, 0);
		todayDate.set(Calendar.SECOND, 0);
		todayDate.set(Calendar.MILLISECOND, 0);

		// 指定时间
		Calendar targetDate = Calendar.getInstance();
		targetDate.setTimeInMillis(timeMillis);
		targetDate.set(Calendar.YEAR, targetDate.get(Calendar.YEAR));
		// 设置月份
		targetDate
				.set(Calendar.MONTH, targetDate.get(Calendar.MONTH));
		// 设置日期
		targetDate.set(Calendar.DATE, targetDate.get(Calendar.DATE));
		targetDate
				.set(Calendar.HOUR_OF_DAY, targetDate.get(Calendar.HOUR_OF_DAY));
		targetDate.set(Calendar.MINUTE, targetDate.get(Calendar.MINUTE));
		targetDate.set(Calendar.SECOND, 0);
		targetDate.set(Calendar.MILLISECOND, 0);

		// Only times before today's midnight go through the day count.
		if (targetDate.getTimeInMillis() < todayDate
				.getTimeInMillis()) {
			// Both calendars now sit at local midnight, so their difference is a whole number of
			// days.
			targetDate.set(Calendar.HOUR_OF_DAY, 0);
			targetDate.set(Calendar.MINUTE, 0);
			targetDate.set(Calendar.SECOND, 0);
			targetDate.set(Calendar.MILLISECOND, 0);
			// Dividing by 86400000.0 and rounding absorbs a day that is an hour shorter or longer:
			// a 23-hour gap rounds to 1.
			int distance = (int) Math.round((todayDate.getTimeInMillis() - targetDate
					.getTimeInMillis()) / 86400000.0);
			if (distance == 0) {
				return DateFormatUtil.formatTime("HH:mm", timeMillis);
			} else if (distance >= 1 && distance < 2) {
				// A time from yesterday at 21:30 shows the date_1 text followed by 21:30.
				return mContext.getString(R.string.date_1) + " " + DateFormatUtil.formatTime("HH:mm", timeMillis);
			} else if (distance >= 2 && distance < 3) {
				return mContext.getString(R.string.date_2) + " " + DateFormatUtil.formatTime("HH:mm", timeMillis);
			} else if (distance >= 3 && distance < 4) {
				return mContext.getString(R.string.date_3);
			} else if (distance >= 4 && distance < 5) {
				return mContext.getString(R.string.date_4);
			} else if (distance >= 5 && distance < 6) {
				return mContext.getString(R.string.date_5);
			} else if (distance >= 6 && distance < 7) {
				return mContext.getString(R.string.date_6);
			} else if (distance >= 7 && distance < 8) {
				return mContext.getString(R.string.date_7);
			} else {
				// Anything eight or more days back shows the full date.
				return DateFormatUtil.formatTime("yyyy-MM-dd", timeMillis);
			}
		} else {
			return DateFormatUtil.formatTime("HH:mm", timeMillis);
		}
	}
}
