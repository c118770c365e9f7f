package com.ellevan.jegotrip.util;

import java.util.regex.Pattern;

/**
 * Format checks for what users type in. Each check is false for null.
 */
public class ValidationUtil {

    /** name@domain.tld */
    private static final Pattern EMAIL = Pattern.compile(
            "^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    /** A mobile number without country code: 5 to 15 digits. */
    private static final Pattern PHONE = Pattern.compile("^\\d{5,15}$");
    /** SMS verification code: 4 to 6 digits. */
    private static final Pattern VERIFY_CODE = Pattern.compile("^\\d{4,6}$");
    /** User ID: 6 to 20 letters, digits or underscores, beginning with a letter. */
    private static final Pattern USER_NAME = Pattern.compile("^[A-Za-z][A-Za-z0-9_]{5,19}$");
    /** Password characters: digits and letters only. */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]+$");
    /** Invite code: 4 to 10 digits and letters. */
    private static final Pattern INVITE_CODE = Pattern.compile("^[A-Za-z0-9]{4,10}$");
    /** Mark for a number: 1 to 10 Chinese characters, letters or digits. */
    private static final Pattern MARK = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9]{1,10}$");

    private static boolean matches(Pattern pattern, String str) {
        return str != null && pattern.matcher(str).matches();
    }

    public static boolean isEmail(String str) {
        return matches(EMAIL, str);
    }

    public static boolean isValidEmail(String str) {
        return isEmail(str);
    }

    public static boolean isValidPhone(String str) {
        return matches(PHONE, str);
    }

    public static boolean isPhoneNumber(String str) {
        return isValidPhone(str);
    }

    public static boolean isValidVerifyCode(String str) {
        return matches(VERIFY_CODE, str);
    }

    public static boolean isUserName(String str) {
        return matches(USER_NAME, str);
    }

    public static boolean isValidUsername(String str) {
        return isUserName(str);
    }

    public static boolean isValidPassword(String str) {
        return matches(PASSWORD, str);
    }

    public static boolean isValidInviteCode(String str) {
        return matches(INVITE_CODE, str);
    }

    public static boolean isValidMark(String str) {
        return matches(MARK, str);
    }

    public static boolean isValidMarkName(String str) {
        return isValidMark(str);
    }

    public static boolean isValidMarkType(String str) {
        return isValidMark(str);
    }
}
