package com.velreria.xcurrency.sdk.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberFormatUtils {

    /** Most digits an operand may have before its decimal point. */
    private static final int MAX_INTEGER_DIGITS = 12;

    /**
     * The value rounded half up to the number of decimals, without grouping: 1234.5 with 2 gives
     * "1234.50". NaN and infinities give "-".
     */
    public static String format(double value, int decimals) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return "-";
        }
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Whether one more digit fits the operand: fewer than maxDecimals decimals after a point, or
     * fewer than 12 digits without one.
     */
    public static boolean fitsDigits(String number, int maxDecimals) {
        int point = number.indexOf('.');
        if (point >= 0) {
            return number.length() - point - 1 < maxDecimals;
        }
        return number.length() < MAX_INTEGER_DIGITS;
    }
}
