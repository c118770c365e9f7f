package com.ellevan.jegotrip.util;

/**
 * String checks. isEmpty and isNullOrEmpty are true for null or ""; isBlank is also true for
 * text of white space only.
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNullOrEmpty(String str) {
        return isEmpty(str);
    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * Drops every white-space character, including line breaks. null stays null.
     */
    public static String removeWhitespace(String str) {
        if (isEmpty(str)) {
            return str;
        }
        return str.replaceAll("\\s", "");
    }
}
