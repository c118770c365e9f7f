/*
 * Makes a 32-character random UUID without dashes, and treats a null or whitespace-only string as
 * empty.
 */
package com.netease.nim.uikit.common.util.string;

import java.util.UUID;

public class StringUtil {

    public static String get32UUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
