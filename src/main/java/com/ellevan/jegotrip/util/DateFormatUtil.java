/*
 * Converts between epoch milliseconds, Calendar fields and date strings such as yyyyMMdd,
 * yyyy-MM-dd HH:mm:ss and Chinese 年月日 labels, and builds display labels such as 刚刚, N分钟前, 昨天 or
 * N天前. Each method creates its own SimpleDateFormat or Calendar per call, so no formatter is
 * shared between calls. Many parse failures are reported through UIHelper.info and replaced by a
 * fallback (null, empty string or the input). getRelativeDayLabel falls back to
 * formatRelativeTime, which compares fixed character positions of formatDateTime output. The int
 * builders parseDateInt, parseYearMonthInt and parseWeekInt all finish in parseIntDate.
 */
package com.ellevan.jegotrip.util;

import android.text.TextUtils;

import com.ellevan.jegotrip.ui.UIHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormatUtil {

	private static final String	TAG	= "DateFormatUtil";

	/**
	 * Every member is static, so the private constructor keeps the class from being instantiated.
	 */
	private DateFormatUtil() {

	}

	/**
	 * 日期转换定制格式
	 */
	public static String formatTime(String format, long time) {
		// A null or empty pattern falls back to the full date-time form, so formatTime(null, 0)
		// gives the epoch in the default time zone.
		if (TextUtils.isEmpty(format)) {
			format = "yyyy-MM-dd HH:mm:ss";
		}
		// An invalid pattern throws here, outside the try below, so only exceptions thrown while
		// formatting turn into a null result.
		SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
		String date = null;
		try {
			date = sdf.format(time);
		} catch (Exception e) {
			UIHelper.info(e.toString());
		}
		return date;
	}

	/**
	 * Returns strDate read as a decimal int; format only shapes the log line and is not used to
	 * parse. "20140919" gives 20140919, while non-digits or values above 2147483647 throw
	 * NumberFormatException to the caller.
	 */
	public static int parseIntDate(String format, String strDate) {
		SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
		Log.d(TAG, "format = " + format + " sdf.format(new Date())  = " + sdf.format(new Date())
				+ " strDate = " + strDate);
		int intDate = Integer.parseInt(strDate);
		Log.d(TAG, "simpleDateFormat longDate = " + intDate);
		return intDate;
	}

	public static String getFirstDayOfMonth() {
		String firstDayOfMonth = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.US);
		Calendar calendar = Calendar.getInstance();
		try {
			// Moves to day 1 of the current month; the time of day is kept but yyyyMMdd does not
			// show it, so any day in September 2014 gives 20140901.
			calendar.set(Calendar.DATE, 1);
			long date = calendar.getTimeInMillis();
			firstDayOfMonth = sdf.format(date);
		} catch (Exception e) {
			UIHelper.info(e.toString());
		}
		return firstDayOfMonth;
	}

    public static String formatMinuteSecond(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss", Locale.CHINA);
        // UTC keeps the local offset out of a duration, so 125000 ms gives 02:05; minutes wrap
        // each hour, so 3600000 gives 00:00.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(time);
    }

    /** 毫秒时间字符串转换成 yyyy年M月d日 */
    public static String formatChineseDate(String date) {
        String result;
        try {
            Calendar calendar = Calendar.getInstance();
            // date must be epoch milliseconds as text; null or non-numeric input gives an empty
            // string. MONTH is zero-based, hence the +1, and no field is zero-padded, so month
            // index 0 prints 1月.
            calendar.setTimeInMillis(Long.parseLong(date));
            result = calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月"
                    + calendar.get(Calendar.DAY_OF_MONTH) + "日";
        } catch (NumberFormatException e) {
            UIHelper.info(e.toString());
            result = "";
        }
        return result;
    }

    public static String formatDateCompact(long time) {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Uses the default time zone, so the same millisecond value can give a different day on
        // devices in other zones.
        return df.format(time);
    }

    /** 20140919 to 201409 */
    public static String toYearMonth(String time) {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.US);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMM", Locale.US);
        Date date = null;
        String str = null;
        try {
            // SimpleDateFormat is lenient by default, so 20141340 parses to 2015-02-09 and gives
            // 201502; text that does not parse is returned unchanged.
            date = df.parse(time);
            str = format.format(date);
        } catch (ParseException e) {
            UIHelper.info(e.toString());
            str = time;
        }
        return str;
    }

    /** 毫秒时间字符串转换成 HH:mm */
    public static String formatHourMinute(String date) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(Long.parseLong(date));
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            // Each field is zero-padded to two digits, so 9:05 gives 09:05; null or non-numeric
            // input gives an empty string.
            return String.format("%02d", hour) + ":" + String.format("%02d", minute);
        } catch (NumberFormatException e) {
            UIHelper.info(e.toString());
            return "";
        }
    }

    public static String getCurrentFormatted(String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
        // The caller gets this formatted string; the parse back at 126 and the int read below only
        // feed log output.
        String stringDate = sdf.format(new Date());
        Date date = null;
        Log.d(TAG,
                "format = " + format + " sdf.format(new Date())  = " + sdf.format(new Date()));
        try {
            date = sdf.parse(stringDate);
        } catch (ParseException e) {
            UIHelper.info(e.toString());
        }
        Log.d(TAG, " simpleDateFormat date = " + date);

        // The int value is only logged; a string that is not all digits or does not fit an int
        // is skipped. "yyyyMMdd" works; "yyyyMMddHH" gives 10 digits above 2147483647.
        try {
            int intDate = Integer.parseInt(stringDate);
            Log.d(TAG, "simpleDateFormat longDate = " + intDate);
        } catch (NumberFormatException e) {
            UIHelper.info(e.toString());
        }
        return stringDate;
    }

	public static String normalizeDate(String date) {
		// These formats use the default locale; input is tried with dashes, then with slashes, and
		// the output keeps only the date.
		SimpleDateFormat inputSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat backupSdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		SimpleDateFormat outSdf = new SimpleDateFormat("yyyy-MM-dd");
		String returnDate = "";
		Date parsed = null;
		try {
			parsed = inputSdf.parse(date);
		} catch (ParseException e) {
			try {
				// "2016/01/05 08:00:00" fails the dash pattern, parses here and gives 2016-01-05;
				// input that matches neither pattern gives an empty string.
				parsed = backupSdf.parse(date);
			} catch (ParseException e1) {
				UIHelper.info(e1.toString());
				return returnDate;
			}
		}
		returnDate = outSdf.format(parsed);
		Log.d("****", "date : " + returnDate);
		return returnDate;
	}

	public static String formatMonthDay(String date) {
		String mMonthDay = date;
		try {
			// Expects yyyyMMdd or longer: characters 4-6 are the month and 6-8 the day, with zeros
			// kept, so 20140919 gives 09月19日. Shorter or null input is returned as it came in.
			mMonthDay = date.substring(4, 6) + "月" + date.substring(6, 8) + "日";
		} catch (Exception e) {
			UIHelper.info(e.toString());
		}
		return mMonthDay;
	}

	/**
	 * 将时间往后推多少月，返回 yyyyMM格式
	 * 
	 * @param offset
	 *            推后月数
	 * @return yyyyMM格式的月份
	 */
	public static String getYearMonthOffset(int offset) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM", Locale.US);
		String month = null;
		Calendar ca = null;
		try {
			ca = Calendar.getInstance();
			// add carries into the year and clamps the day: offset -1 in January 2015 gives
			// 201412, and from March 31 it lands on the last day of February, so the month shows
			// 02.
			ca.add(Calendar.MONTH, offset);
			Date date = new Date(ca.getTimeInMillis());
			month = sdf.format(date);
		} catch (Exception e) {
			UIHelper.info(e.toString());
		}
		return month;
	}

	public static int parseWeekInt(int year, int week) {
		StringBuilder strDate = new StringBuilder();
		strDate.setLength(0);
		strDate.append(year);
		if (week < 10) {
			strDate.append("0");
			strDate.append(week);
		} else {
			strDate.append(week);
		}
		// Joins the year with the zero-padded week and reads the result as an int: 2016 and week 3
		// give 201603. The yyyyww pattern only reaches the log.
		return parseIntDate("yyyyww", strDate.toString());
	}

    /**
     * 日期转换时格式，七天内显示昨天、N天前，更早显示日期，当天显示相对时间
     */
    public static String getRelativeDayLabel(long date) {
        Date curDate = new Date(date);
        Calendar today = Calendar.getInstance();
        // Truncates now to local midnight; each dayN start below lies N fixed 24-hour steps
        // earlier.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);

        // 86400000 fits in an int, so the int multiplication does not overflow before it is
        // widened to long.
        long ONE_DAY = 1000 * 60 * 60 * 24;
        Date todayStartDate = today.getTime();
        Date day1StartDate = new Date(todayStartDate.getTime() - ONE_DAY);
        Date day2StartDate = new Date(day1StartDate.getTime() - ONE_DAY);
        Date day3StartDate = new Date(day2StartDate.getTime() - ONE_DAY);
        Date day4StartDate = new Date(day3StartDate.getTime() - ONE_DAY);
        Date day5StartDate = new Date(day4StartDate.getTime() - ONE_DAY);
        Date day6StartDate = new Date(day5StartDate.getTime() - ONE_DAY);
        Date day7StartDate = new Date(day6StartDate.getTime() - ONE_DAY);

        String timeShowString;
        // Any time at or after today's midnight, future times included, leaves the label empty so
        // the relative form is used. A time from yesterday's midnight up to 1 ms before today's is
        // 昨天, and so on back to 7天前.
        if (!curDate.before(todayStartDate)) {
            timeShowString = "";
        } else if (!curDate.before(day1StartDate)) {
            timeShowString = "昨天";
        } else if (!curDate.before(day2StartDate)) {
            timeShowString = "2天前";
        } else if (!curDate.before(day3StartDate)) {
            timeShowString = "3天前";
        } else if (!curDate.before(day4StartDate)) {
            timeShowString = "4天前";
        } else if (!curDate.before(day5StartDate)) {
            timeShowString = "5天前";
        } else if (!curDate.before(day6StartDate)) {
            timeShowString = "6天前";
        } else if (!curDate.before(day7StartDate)) {
            timeShowString = "7天前";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // Times older than the seven steps show yyyy-MM-dd, cut to MM-dd when the year matches
            // the current one, so 2016-03-05 viewed in 2016 shows 03-05.
            timeShowString = sdf.format(curDate);
            String curentDate = sdf.format(System.currentTimeMillis());
            // 同一年时去掉年份
            if (!TextUtils.isEmpty(curentDate) && !TextUtils.isEmpty(timeShowString)
                    && curentDate.substring(0, 4).equals(timeShowString.substring(0, 4))) {
                timeShowString = timeShowString.substring(5);
            }
        }
        // The relative form is computed on every call but returned only when the label above is
        // empty.
        String relativeTime = formatRelativeTime(Long.valueOf(date));
        UIHelper.info("getTimeShowStringForMMDD time : " + timeShowString);
        UIHelper.info("getTimeShowStringForMMDD time : " + relativeTime);
        if (TextUtils.isEmpty(timeShowString)) {
            return relativeTime;
        }
        return timeShowString;
    }

	/**
	 * 根据时间，返回 yyyyMM
	 */
	public static int parseYearMonthInt(int year, int month) {
		StringBuilder strDate = new StringBuilder();
		strDate.setLength(0);
		strDate.append(year);
		if (month < 10) {
			strDate.append("0");
			strDate.append(month);
		} else {
			strDate.append(month);
		}
		// Pads a month below 10 with a zero and reads the result as an int, so 2014 and 9 give
		// 201409.
		return parseIntDate("yyyyMM", strDate.toString());
	}

	/**
	 * 给出一个yyyyMMdd字符串，给它加上数天，然后返回新的yyyyMMdd字符串
	 */
	public static String addDaysToDate(String dateStr, int nDays) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.US);
		String retval = null;
		Calendar ca = null;
		try {
			ca = Calendar.getInstance();
			// The lenient parse and add carry across month and year ends, so 20141230 plus 3 gives
			// 20150102, and a negative nDays goes back. An unparsable dateStr gives null.
			ca.setTime(sdf.parse(dateStr));
			ca.add(Calendar.DATE, nDays);
			sdf = new SimpleDateFormat("yyyyMMdd", Locale.US);
			Date date = new Date(ca.getTimeInMillis());
			retval = sdf.format(date);
		} catch (ParseException e) {
			UIHelper.info(e.toString());
		}
		return retval;
	}

	/**
	 * 根据时间格式转换成求想要的
	 */
	public static int formatIntDate(String format, int intDate) {
		Date date = null;
		String stringDate = "";
		// An intDate of 0 means now; any other value is read as yyyyMMdd and re-formatted with
		// format, so 20140919 with yyyyMM gives 201409.
		if (intDate != 0) {
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd", Locale.US);
			try {
				date = sdf1.parse(String.valueOf(intDate));
			} catch (ParseException e) {
				UIHelper.info(e.toString());
			}
		} else {
			date = new Date();
		}
		SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
		stringDate = sdf.format(date);
		Log.d(TAG,
				"format = " + format + " sdf.format(new Date())  = " + sdf.format(new Date()));
		Log.d(TAG, " simpleDateFormat date = " + date);
		// The formatted string must be all digits and fit an int, or parseInt throws; a pattern
		// with separators such as yyyy-MM fails here.
		intDate = Integer.parseInt(stringDate);
		Log.d(TAG, "simpleDateFormat longDate = " + intDate);
		return intDate;
	}

    public static String formatTimeHourMinute(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.CHINA);
        return sdf.format(time);
    }

    /** 日期时间字符串转换成 yyyy年M月d日 */
    public static String formatChineseDateString(String datetime) {
        // Uses the same dash-then-slash fallback as normalizeDate, with unpadded output:
        // "2016-01-05 08:00:00" gives 2016年1月5日, and input matching neither pattern gives an empty
        // string.
        SimpleDateFormat inputSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat backupSdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date date;
        try {
            date = inputSdf.parse(datetime);
        } catch (ParseException e) {
            try {
                date = backupSdf.parse(datetime);
            } catch (ParseException e1) {
                UIHelper.info(e1.toString());
                return "";
            }
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月"
                + calendar.get(Calendar.DAY_OF_MONTH) + "日";
    }

	public static int getActualMaxDay(int year, int month) {
		// 设置年份
		Calendar ca = Calendar.getInstance();
		// month is 1-based here, hence the -1 below. The day is set to 1 so that today's
		// day-of-month cannot push a short month into the next one before the maximum is read:
		// 2016 and 2 give 29.
		ca.set(Calendar.YEAR, year);
		// 设置月份
		ca.set(Calendar.MONTH, (month - 1));
		// 设置日历中月份的第1天
		ca.set(Calendar.DAY_OF_MONTH, 1);

		// 获得月的最大天数
		int day = ca.getActualMaximum(Calendar.DAY_OF_MONTH);
		Log.d(TAG, " getActualMaxDay   day  =  " + day);
		return day;
	}

    public static String getCurrentTimeSlash() {
        String currentTime = "";
        // Same as getCurrentTime, but with slashes between the date fields.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
        currentTime = sdf.format(new Date());
        Log.d(TAG, "currentTime = " + sdf.format(new Date()));
        return currentTime;
    }

    public static String formatDotDateTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.CHINA);
        return sdf.format(time);
    }

	// 返回形如yyyyMMdd的数字，代表日期
	public static int parseDateInt(int year, int month, int day) {
		StringBuilder strDate = new StringBuilder();
		strDate.setLength(0);
		strDate.append(year);
		if (month < 10) {
			strDate.append("0");
			strDate.append(month);
		} else {
			strDate.append(month);
		}
		if (day < 10) {
			strDate.append("0");
			strDate.append(day);
		} else {
			strDate.append(day);
		}
		// Pads month and day below 10 with a zero, so 2016, 3 and 7 give 20160307.
		return parseIntDate("yyyyMMdd", strDate.toString());
	}

	/**
	 * 获取某个月的最后一天， year ：int型年份 month ：int月份，0表示1月
	 */
	public static Date getLastDayOfMonth(Integer year, Integer month) {
		// month is zero-based here, unlike getActualMaxDay. A null year or month takes the current
		// value, and the time of day stays at now.
		Calendar cal = Calendar.getInstance();
		// Calendar 中的月份是以0为起始的
		if (year == null)
			year = cal.get(Calendar.YEAR);
		if (month == null)
			month = cal.get(Calendar.MONTH);

		cal.set(year, month, 1);
		// roll wraps within the month without changing it, so day 1 rolled back by one becomes the
		// month's last day: year 2016 with month 1 (February) gives Feb 29.
		cal.roll(Calendar.DAY_OF_MONTH, -1);
		return cal.getTime();
	}

    /** 获取月份或者日期格式 去掉前面的0 */
    public static String stripLeadingZero(String monthDay) {
        if (monthDay.startsWith("0")) {
            // replace removes every 0 in the string once it starts with 0, so "09" gives "9"; a
            // string such as "10" does not start with 0 and is kept as it is.
            return monthDay.replace("0", "");
        }
        return monthDay;
    }

    public static int getMaxDayOfMonth(String firstDayOfMonth) {
        // Year and month come from the first six characters of a yyyyMMdd string, so 20160201
        // gives 29. If the parse fails, the calendar keeps the current date and returns the length
        // of the current month.
        String year = firstDayOfMonth.substring(0, 4);
        String month = firstDayOfMonth.substring(4, 6);
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM", Locale.US);
        Calendar calendar = Calendar.getInstance();
        try {
            String tempDate = year + "/" + month;
            Date date = format.parse(tempDate);
            calendar.setTime(date);
        } catch (ParseException e) {
            UIHelper.info(e.toString());
        }
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** 获取当前时间 类型为 yyyy-MM-dd HH:mm:ss */
    public static String getCurrentTime() {
        String currentTime = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        currentTime = sdf.format(new Date());
        Log.d(TAG, "currentTime = " + sdf.format(new Date()));
        return currentTime;
    }

    public static String formatDateTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return sdf.format(time);
    }

    /**
     * 获取特定年月的Date
     */
    public static Date getMonthDate(Integer year, Integer month) {
        Calendar cal = Calendar.getInstance();
        if (year == null)
            year = cal.get(Calendar.YEAR);
        if (month == null)
            month = cal.get(Calendar.MONTH);
        cal.set(year, month, 1);
        return cal.getTime();
    }

    /**
     * @param creatTime
     *            需要比较的时间
     * @return 相差的小时、分钟 显示形如 刚刚 3分钟前 2小时前 具体时间
     */
    public static String formatRelativeTime(Long creatTime) {
        // Compares fixed positions of the two yyyy-MM-dd HH:mm:ss strings: 0-13 runs through the
        // hour, 14-16 is the minute, 0-10 is the date and 11-13 is the hour. Both strings use the
        // default time zone.
        String current = formatDateTime(System.currentTimeMillis());
        String creat = formatDateTime(creatTime);
        UIHelper.info("current : " + current + " creat: " + creat + " creatTime: " + creatTime);
        UIHelper.info("current : " + current.substring(0, 10) + " creat: "
                + creat.substring(0, 10));
        if (current.substring(0, 13).equals(creat.substring(0, 13))) {// 判断小时是否相等
            // 一个小时内
            UIHelper.info("current : " + current.substring(14, 16) + " creat: "
                    + creat.substring(14, 16));
            // Within the same clock hour the minute fields are subtracted, so 10:42 against 10:37
            // gives 5分钟前, and equal minutes give 刚刚.
            int currentmin = Integer.parseInt(current.substring(14, 16));
            int creatmin = Integer.parseInt(creat.substring(14, 16));
            int diff = currentmin - creatmin;
            if (diff == 0) {
                return "刚刚";
            }
            return diff + "分钟前";
        } else if (current.substring(0, 10).equals(creat.substring(0, 10))) {// 先判断一天内
            UIHelper.info("current : " + current.substring(11, 13) + " creat: "
                    + creat.substring(11, 13));
            // On the same day, clock hours are subtracted regardless of minutes, so 15:05 against
            // 10:59 gives 5小时前; other days get the full date-time string.
            return Integer.parseInt(current.substring(11, 13))
                    - Integer.parseInt(creat.substring(11, 13)) + "小时前";

        } else {// 大于一天的直接返回时间显示
            return creat;
        }
    }
    /**
     * 格式化时间 当天显示凌晨时间格式02:18等;
     * 
     * @param time
     * @param flag
     *            true 表示是只获取中文描述
     * @return
     */
    public static String formatDisplayTime(long time, boolean flag) {
        // With flag false the result is the day label plus HH:mm, such as 昨天 21:30 or 今天 08:05.
        // With flag true, today gets formatPeriodOfDay text and other days get only the label.
        String timeAlias = "";
        String hh_mm = "";
        java.util.Date date = new java.util.Date(time);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);

        java.util.Date todayStartDate = null;
        java.util.Date ydayStartDate = null;
        java.util.Date bdayStartDate = null;

        long ONE_DAY = 1000 * 60 * 60 * 24;
        todayStartDate = today.getTime();
        ydayStartDate = new java.util.Date(todayStartDate.getTime() - ONE_DAY);
        bdayStartDate = new java.util.Date(ydayStartDate.getTime() - ONE_DAY);

        // Times at or after today's midnight, future times included, count as 今天.
        if (date.before(todayStartDate)) {
            if (!date.before(ydayStartDate)) {
                timeAlias = "昨天";
            } else if (!date.before(bdayStartDate)) {
                timeAlias = "前天";
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                timeAlias = sdf.format(date);
            }
        } else {
            timeAlias = "今天";
        }
        SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm", Locale.getDefault());
        hh_mm = sdf2.format(date);

        if (flag) {
            if (!date.before(todayStartDate)) {
                timeAlias = formatPeriodOfDay(date);
            }
        } else {
            timeAlias += " " + hh_mm;
        }
        return timeAlias;
    }

    /**
     * 格式化输出一天的时间段
     * 
     * @param date
     * @return
     */
    public static String formatPeriodOfDay(java.util.Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);

        // KK counts hours 00-11 and is used before noon, so 00:30 gives 凌晨 00:30. hh counts 01-12
        // and is used from noon on, so 12:15 gives 下午 12:15 and 13:15 gives 下午 01:15.
        SimpleDateFormat sdf1 = new SimpleDateFormat("KK:mm", Locale.getDefault());
        SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm", Locale.getDefault());

        String time = "";
        int hour = c.get(Calendar.HOUR_OF_DAY);
        // 00 and 05 are octal literals equal to 0 and 5; together the four ranges cover every hour
        // from 0 to 23.
        if (hour >= 00 && hour < 05) {
            time = "凌晨 " + sdf1.format(date);
        } else if (hour >= 05 && hour < 12) {
            time = "上午 " + sdf1.format(date);
        } else if (hour >= 12 && hour < 18) {
            time = "下午 " + sdf2.format(date);
        } else if (hour >= 18 && hour < 24) {
            time = "晚上 " + sdf2.format(date);
        }
        return time;
    }

    /** 格式化时间段 例如6月10日-20日 */
    public static String formatDateRange(String startTime, String endTime) {
        Calendar ca = Calendar.getInstance();
        int currentYear = ca.get(Calendar.YEAR);// 获得当前的年份
        // Both inputs need year, month and day at positions 0-4, 5-7 and 8-10, as in yyyy-MM-dd;
        // shorter strings throw StringIndexOutOfBoundsException.
        String sY = startTime.substring(0, 4);
        String eY = endTime.substring(0, 4);// 截取年份
        String sM = startTime.substring(5, 7);
        String eM = endTime.substring(5, 7);// 截取月
        String sD = startTime.substring(8, 10);
        String eD = endTime.substring(8, 10);// 截取日期
        StringBuilder sb = new StringBuilder();
        // When both ends are in the current year the year is left out: 6月10日-20日 within one month,
        // or 6月28日-7月2日 across months.
        if (String.valueOf(currentYear).equals(sY) && String.valueOf(currentYear).equals(eY)) {// 获取年长度与当前年相比是否相同
            if (sM.equals(eM)) {// 判断开始结束的的月是否相同
                sb.append(stripLeadingZero(sM)).append("月").append(stripLeadingZero(sD))
                        .append("日").append("-").append(stripLeadingZero(eD)).append("日");
            } else {
                sb.append(stripLeadingZero(sM)).append("月").append(stripLeadingZero(sD))
                        .append("日").append("-").append(stripLeadingZero(eM)).append("月")
                        .append(stripLeadingZero(eD)).append("日");
            }
        } else if (sY.equals(eY)) {// 同一年但不是当年
            // When both ends share a year other than the current one, the year is shown once, as
            // in 2016年1月1日-3日.
            if (sM.equals(eM)) {// 显示形式如2016年1月1日-3日
                sb.append(stripLeadingZero(sY)).append("年").append(stripLeadingZero(sM))
                        .append("月").append(stripLeadingZero(sD)).append("日").append("-")
                        .append(stripLeadingZero(eD)).append("日");
            } else {
                sb.append(stripLeadingZero(sY)).append("年").append(stripLeadingZero(sM))
                        .append("月").append(stripLeadingZero(sD)).append("日").append("-")
                        .append(stripLeadingZero(eM)).append("月").append(stripLeadingZero(eD))
                        .append("日");
            }
        } else if (!sY.equals(eY)) {// 如果不在同一年
            // Ends in different years each carry their own year, as in 2015年12月30日-2016年1月2日.
            sb.append(stripLeadingZero(sY)).append("年").append(stripLeadingZero(sM)).append("月")
                    .append(stripLeadingZero(sD)).append("日").append("-")
                    .append(stripLeadingZero(eY)).append("年").append(stripLeadingZero(eM))
                    .append("月").append(stripLeadingZero(eD)).append("日");
        } else {
            sb.append("");
        }
        return sb.toString();
    }

    // Names other callers use for the formats above.

    /** The moment as yyyy-MM-dd HH:mm:ss. */
    public static String formatTime(long time) {
        // Returns the same text as formatDateTime, in the default time zone.
        return formatDateTime(time);
    }

    public static String format(String format, long time) {
        return formatTime(format, time);
    }

    public static String getCurrentDate(String format) {
        return getCurrentFormatted(format);
    }

    /** The day of the time as yyyy-MM-dd, e.g. to tell whether two times fall on one day. */
    public static String formatDate(long time) {
        return formatTime("yyyy-MM-dd", time);
    }

    public static String format(long time) {
        return formatDate(time);
    }

    /** The moment as yyyy-MM-dd HH:mm:ss. */
    public static String format(Date date) {
        return formatDateTime(date.getTime());
    }

    public static String formatDate(String datetime) {
        // Returns yyyy-MM-dd, or an empty string when the input is neither dash- nor
        // slash-separated date-time text.
        return normalizeDate(datetime);
    }

    public static String formatCountdown(long time) {
        // Returns mm:ss in UTC, so durations of an hour or more wrap around.
        return formatMinuteSecond(time);
    }

    public static String getMonthByOffset(int offset) {
        return getYearMonthOffset(offset);
    }
}
