package com.ellevan.jegotrip.util;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Formatter {

	/**
	 * 转换为兆
	 */
	public static float toMegabytesFloat(long size) {
		// "#.##" keeps at most two decimals and drops trailing zeros: 1572864 bytes / 1024 / 1024
		// = 1.5 gives "1.5", and exactly 3 MB gives "3".
		DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
		df.setRoundingMode(RoundingMode.HALF_UP);
		// The rounded text is parsed back, so the returned float carries the two-decimal rounding.
		return Float.valueOf(df.format(size / 1024f / 1024f));
	}

	/**
	 * 转换为兆
	 */
	public static String toMegabytesString(long size) {
		DecimalFormat df = new DecimalFormat("#.##");
		df.setRoundingMode(RoundingMode.HALF_UP);
		return df.format(size / 1024f / 1024f);
	}

	/**
	 * 最多保留四位小数
	 */
	public static String formatUpToFourDecimals(float value) {
		DecimalFormat df = new DecimalFormat("#.####");
		df.setRoundingMode(RoundingMode.HALF_UP);
		return df.format(value);
	}

	/**
	 * 保留两位小数，不足时补“0”
	 */
	public static String formatTwoDecimals(float value) {
		// "0.00" always prints two decimals: 2 becomes "2.00" and 1.5 becomes "1.50".
		DecimalFormat df = new DecimalFormat("0.00");
		df.setRoundingMode(RoundingMode.HALF_UP);
		return df.format(value);
	}

	/**
	 * 最多保留两位小数
	 */
	public static String formatUpToTwoDecimals(float value) {
		DecimalFormat df = new DecimalFormat("#.##");
		df.setRoundingMode(RoundingMode.HALF_UP);
		return df.format(value);
	}

	/**
	 * 小数位数(四舍五入)
	 * 
	 * @param dec
	 *            转换的数字
	 * @param place
	 *            保留几位小数
	 */
	public static double roundToPlaces(double dec, int place) {
		// For place >= 1, p ends as 10^place, so place 2 gives 100.
		double p = 10;
		double m = 0.5;
		for (int i = 1; i < place; i++) {
			p *= 10;
		}
		// Truncating toward zero after adding ±0.5 rounds half away from zero. For
		// example, 1.236 at 2 places is 124.1 truncated / 100 = 1.24, and -1.236 gives -1.24.
		if (dec < 0)
			m = -0.5;
		return (dec < 0 ? Math.ceil(dec * p + m) : Math.floor(dec * p + m)) / p;
	}

	/**
	 * Adds the country calling code to a given number. A leading "00" is
	 * replaced by the '+' sign, a single leading 0 is replaced by the given
	 * country calling code, and any other number that does not start with
	 * the '+' sign gets the country calling code prefixed.
	 * 
	 * @param ccc
	 *            the country calling code
	 */
	public static String applyPrefix(String number, final String ccc) {
		// number must be non-null, and one starting with "0" needs a second character. "0044..."
		// becomes "+44...", while "0171..." becomes ccc + "171...".
		if (number.startsWith("0")) {
			if ('0' == number.charAt(1)) {
				number = "+" + number.substring(2);
			} else {
				number = ccc + number.substring(1);
			}
		} else if (!number.startsWith("+")) {
			number = ccc + number;
		}
		return number;
	}

	/**
	 * Utility method for e.g. validating a phone number.
	 * 
	 * @param c
	 *            the character to check
	 */
	public static boolean isDigitOrPlus(final int c) {
		// In ASCII, 48..57 are '0'..'9' and 43 is '+'.
		if (48 <= c && c <= 57 || 43 == c) {
			return true;
		}
		return false;
	}

}
