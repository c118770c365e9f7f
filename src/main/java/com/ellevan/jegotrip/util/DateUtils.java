package com.ellevan.jegotrip.util;

import android.content.Context;

import com.ellevan.jegotrip.R;

import java.util.Calendar;

public class DateUtils {
	
	/**
	 * Output depends on whole days between today's local midnight and the target's midnight. Today
	 * or future gives HH:mm, and more than 7 days back gives yyyy-MM-dd.
	 */
	public static String getFriendlyTime(Context mContext, long sss) {
		long currentTimeMillis = System.currentTimeMillis();
		// 当前时间
		Calendar specifiedDate1 = Calendar.getInstance();
		specifiedDate1.setTimeInMillis(currentTimeMillis);
		// 设置年
		specifiedDate1.set(Calendar.YEAR, specifiedDate1.get(Calendar.YEAR));
		// 设置月份
		specifiedDate1.set(Calendar.MONTH, specifiedDate1.get(Calendar.MONTH));
		// 设置日期
		specifiedDate1.set(Calendar.DATE, specifiedDate1.get(Calendar.DATE));
		// specifiedDate1 becomes today's local midnight.
		specifiedDate1.set(Calendar.HOUR_OF_DAY, 0);
		specifiedDate1.set(Calendar.MINUTE, 0);
		specifiedDate1.set(Calendar.SECOND, 0);
		specifiedDate1.set(Calendar.MILLISECOND, 0);

		// 指定时间
		Calendar specifiedDate2 = Calendar.getInstance();
		specifiedDate2.setTimeInMillis(sss);
		specifiedDate2.set(Calendar.YEAR, specifiedDate2.get(Calendar.YEAR));
		// 设置月份
		specifiedDate2
				.set(Calendar.MONTH, specifiedDate2.get(Calendar.MONTH));
		// 设置日期
		specifiedDate2.set(Calendar.DATE, specifiedDate2.get(Calendar.DATE));
		specifiedDate2
				.set(Calendar.HOUR_OF_DAY, specifiedDate2.get(Calendar.HOUR_OF_DAY));
		specifiedDate2.set(Calendar.MINUTE, specifiedDate2.get(Calendar.MINUTE));
		// The target is first cut to the minute; only past targets are cut further to midnight
		// below.
		specifiedDate2.set(Calendar.SECOND, 0);
		specifiedDate2.set(Calendar.MILLISECOND, 0);

		if (specifiedDate2.getTimeInMillis() < specifiedDate1
				.getTimeInMillis()) {
			specifiedDate2.set(Calendar.HOUR_OF_DAY, 0);
			specifiedDate2.set(Calendar.MINUTE, 0);
			specifiedDate2.set(Calendar.SECOND, 0);
			specifiedDate2.set(Calendar.MILLISECOND, 0);
			// Whole days between the two midnights: yesterday 23:10 gives 1, which shows the
			// date_1 text plus " 23:10".
			int distance = (int) Math.round((specifiedDate1.getTimeInMillis() - specifiedDate2
					.getTimeInMillis()) / 86400000.0);
			if (distance == 0) {
				return DateFormatUtil.formatTime("HH:mm", sss);
			} else if (distance >= 1 && distance < 2) {
				return mContext.getString(R.string.date_1) + " " + DateFormatUtil.formatTime("HH:mm", sss);
			} else if (distance >= 2 && distance < 3) {
				return mContext.getString(R.string.date_2) + " " + DateFormatUtil.formatTime("HH:mm", sss);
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
				// Reached for a distance of 8 or more days.
				return DateFormatUtil.formatTime("yyyy-MM-dd", sss);
			}
		} else {
			return DateFormatUtil.formatTime("HH:mm", sss);
		}
	}
}
