/*
 * Turns call timestamps and durations, given in seconds, into display strings. callingTimeFormat
 * compares the call with local midnight today. Calls from today show HH:mm, calls one to seven
 * calendar days back show a localized day label from string resources, and older calls show
 * yyyy-MM-dd. The other methods parse a numeric string and build Chinese-unit text for a duration,
 * for hour and minute, or for year, month and day. On a parse failure they fall back to the input
 * or to an empty string.
 */
package com.ellevan.jegotrip.callmodular.functionUtil;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.util.DateFormatUtil;

import java.util.Calendar;

/**
 * Description:日期时间格式转换
 */
public class DateShowFormatUtil {
    public static String callingTimeFormat(long time) {
        long nowMillis = System.currentTimeMillis();
        // The input is epoch seconds; multiplying by 1000 gives the millisecond value that
        // Calendar and formatTime expect.
        long callMillis = time * 1000;
        int dayMillis = 86400000;
        Calendar todayStart = Calendar.getInstance();
        todayStart.setTimeInMillis(nowMillis);
        todayStart.set(Calendar.YEAR, todayStart.get(Calendar.YEAR));
        todayStart.set(Calendar.MONTH, todayStart.get(Calendar.MONTH));
        todayStart.set(Calendar.DAY_OF_MONTH, todayStart.get(Calendar.DAY_OF_MONTH));
        // The date fields set just above keep their current values; zeroing the clock fields makes
        // nowTime the start of today in the default time zone.
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MILLISECOND, 0);
        long nowTime = todayStart.getTimeInMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(callMillis);
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
        // Seconds and milliseconds are dropped, so the comparison with nowTime works at minute
        // precision.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Anything at or after today's midnight, including a future timestamp, goes to the else
        // branch and shows HH:mm.
        if (calendar.getTimeInMillis() < nowTime) {
            // The call is truncated to its own midnight so daysAgo counts calendar days: a call at
            // 23:50 yesterday, seen at 00:10, gives daysAgo = 1.
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // Rounding the day difference absorbs an hour gained or lost when a daylight-saving
            // change falls between the two midnights: 23 hours gives 0.958, which rounds to 1.
            int daysAgo = (int) Math.round((nowTime - calendar.getTimeInMillis()) / (double) dayMillis);
            if (daysAgo == 0) {
                return DateFormatUtil.formatTime("HH:mm", callMillis);
            } else if (daysAgo >= 1 && daysAgo < 2) {
                return SysApplication.getContextObject().getString(R.string.date_1);
            } else if (daysAgo >= 2 && daysAgo < 3) {
                return SysApplication.getContextObject().getString(R.string.date_2);
            } else if (daysAgo >= 3 && daysAgo < 4) {
                return SysApplication.getContextObject().getString(R.string.date_3);
            } else if (daysAgo >= 4 && daysAgo < 5) {
                return SysApplication.getContextObject().getString(R.string.date_4);
            } else if (daysAgo >= 5 && daysAgo < 6) {
                return SysApplication.getContextObject().getString(R.string.date_5);
            } else if (daysAgo >= 6 && daysAgo < 7) {
                return SysApplication.getContextObject().getString(R.string.date_6);
            } else if (daysAgo >= 7 && daysAgo < 8) {
                return SysApplication.getContextObject().getString(R.string.date_7);
            }
            // A call eight or more calendar days back falls through to a full date.
            return DateFormatUtil.formatTime("yyyy-MM-dd", callMillis);

        } else {
            return DateFormatUtil.formatTime("HH:mm", callMillis);
        }

    }

    /**
     * 通话时长格式转换
     **/
    public static String getCallingDurationTime(String duration) {
        String durationstr = "";
        long time = 0;
        try {
            time = Long.parseLong(duration);
            // Seconds are split into hours, minutes and seconds: 3725 gives 1时2分5秒, 125 gives 2分5秒
            // and 45 gives 45秒.
            if (time >= 60 * 60) {
                int hour = (int) (time / (60 * 60));
                int min = (int) (time % (60 * 60)) / 60;
                int sec = (int) ((time % (60 * 60)) % 60);
                durationstr = hour + "时" + min + "分" + sec + "秒";
            } else if (time >= 60 && time < 60 * 60) {
                int min = (int) (time / 60);
                int sec = (int) (time % 60);
                durationstr = min + "分" + sec + "秒";
            } else {
                // Values below 60, including zero and negative values, are shown as plain seconds.
                durationstr = time + "秒";
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // A non-numeric duration, including null, is returned unchanged.
            durationstr = duration;
        }
        return durationstr;
    }

    /**
     * 时间格式化小时，分钟
     **/
    public static String getTimeFormatHourMinute(String time) {
        String dateFormat = "";
        try {
            long longTime = Long.parseLong(time);
            Calendar c = Calendar.getInstance();
            // The string is epoch seconds. Hour and minute come from the default time zone and are
            // zero-padded, so 9:05 reads 09:05. A parse failure returns an empty string.
            c.setTimeInMillis(longTime * 1000);
            int hour_of_day = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);
            dateFormat = String.format("%02d", hour_of_day) + ":" + String.format("%02d", minute);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return dateFormat;
    }

    /**
     * 时间格式化年月日
     **/
    public static String getTimeFormatYearMonthDay(String time) {
        String dateFormat = "";
        try {
            long longTime = Long.parseLong(time);
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(longTime * 1000);
            int year = c.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, hence the +1. Month and day are not zero-padded, and a
            // parse failure returns an empty string.
            int month = c.get(Calendar.MONTH) + 1;
            int day = c.get(Calendar.DAY_OF_MONTH);
            dateFormat = year + "年" + month + "月" + day + "日";
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return dateFormat;
    }

}
