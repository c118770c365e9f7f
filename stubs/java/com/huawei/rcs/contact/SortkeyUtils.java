// Stand-in for the old RCS SDK (contact module): the letters a contact is sorted and searched by: the full letters of its sort key
// ("zhang san" gives "ZHANGSAN") and their initials ("ZS"); without a sort key, the display name.
package com.huawei.rcs.contact;

import java.util.Locale;

public class SortkeyUtils {

    private SortkeyUtils() {
    }

    private static String source(String sortkey, String displayName) {
        String s = sortkey == null || sortkey.trim().isEmpty() ? displayName : sortkey;
        return s == null ? "" : s.trim();
    }

    public static String parseFullLetter(String sortkey, String displayName) {
        return source(sortkey, displayName).replace(" ", "").toUpperCase(Locale.ROOT);
    }

    public static String parseShortLetter(String sortkey, String displayName) {
        StringBuilder sb = new StringBuilder();
        for (String part : source(sortkey, displayName).split("\\s+")) {
            if (!part.isEmpty()) {
                sb.append(Character.toUpperCase(part.charAt(0)));
            }
        }
        return sb.toString();
    }
}
