package com.ellevan.jegotrip.personalpage.loadimage;

import com.ellevan.jegotrip.util.MD5Util;

/**
 * The MD5 digest of a text (a file path), as 32 lowercase hex digits.
 */
public class MD5 {

    private final String text;

    public MD5(String text) {
        this.text = text;
    }

    public String getMd5_32() {
        return MD5Util.md5(text, "UTF-8");
    }
}
