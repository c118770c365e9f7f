/*
 * Formats message times in the default locale. The form is chosen by how many calendar days back
 * the time is from now, and sameDay compares year and day of year. Each call builds its own
 * SimpleDateFormat.
 */
package com.netease.nim.uikit.common.util.sys;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 消息时间的显示
 */
public class TimeUtil {

    public static String getDateTimeString(long milliseconds, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(milliseconds));
    }

    /**
     * 毫秒换成秒, 不足一秒按一秒
     */
    public static long getSecondsByMilliseconds(long milliseconds) {
        // Rounds to the nearest second: 1499 ms gives 1 and 1500 ms gives 2. 300 ms rounds to 0
        // but is lifted to 1 on the next line, while zero and negative values stay as rounded.
        long seconds = Math.round(milliseconds / 1000.0);
        return seconds == 0 && milliseconds > 0 ? 1 : seconds;
    }

    /**
     * 今天: 时:分; 昨天: "昨天"(abbreviate 为 false 时加 时:分); 今年: 月-日; 更早: 年-月-日
     */
    public static String getTimeShowString(long milliseconds, boolean abbreviate) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(milliseconds);
        String hm = getDateTimeString(milliseconds, "HH:mm");
        if (sameDay(now, then)) {
            return hm;
        }
        Calendar yesterday = Calendar.getInstance();
        // This is now's date moved back one day. Adding to DAY_OF_YEAR carries into the year, so
        // on 1 January it finds 31 December of the previous year.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(yesterday, then)) {
            return abbreviate ? "昨天" : "昨天 " + hm;
        }
        // M-d has no zero padding, so 5 March shows as 3-5. Times later than today in the same
        // year also take this branch.
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            return abbreviate ? getDateTimeString(milliseconds, "M-d") : getDateTimeString(milliseconds, "M-d HH:mm");
        }
        return abbreviate ? getDateTimeString(milliseconds, "yyyy-M-d")
                : getDateTimeString(milliseconds, "yyyy-M-d HH:mm");
    }

    /**
     * 卡片消息用: 今天只显示 时:分, 其他日子 月月-日日 时:分
     */
    public static String getTimeShowString2(long milliseconds, boolean abbreviate) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(milliseconds);
        if (sameDay(now, then)) {
            return getDateTimeString(milliseconds, "HH:mm");
        }
        // Unlike getTimeShowString, this pads month and day to two digits and shows no year, even
        // for earlier years.
        return getDateTimeString(milliseconds, abbreviate ? "MM-dd" : "MM-dd HH:mm");
    }

    /**
     * 卡片消息用: 年-月-日 时:分
     */
    public static String getTimeShowString3(long milliseconds, boolean abbreviate) {
        return getDateTimeString(milliseconds, abbreviate ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm");
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
