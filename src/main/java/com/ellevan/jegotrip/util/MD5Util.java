package com.ellevan.jegotrip.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest as 32 lowercase hex digits.
 */
public class MD5Util {

    /**
     * Digest of the text encoded with the given charset (UTF-8 when the charset is empty). null
     * gives "".
     */
    public static String md5(String text, String charset) {
        if (text == null) {
            return "";
        }
        try {
            byte[] bytes = (charset == null || charset.length() == 0)
                    ? text.getBytes("UTF-8") : text.getBytes(charset);
            return toHex(MessageDigest.getInstance("MD5").digest(bytes));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16));
            sb.append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
