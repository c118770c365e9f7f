/*
 * Converts between text, bytes and Base64, using Apache Commons Codec in the first three methods
 * and android.util.Base64 in the last two, and returns null instead of throwing on the exceptions
 * it catches.
 */
package com.ellevan.jegotrip.util;

import java.io.UnsupportedEncodingException;

import org.apache.commons.codec.binary.Base64;

/**
 * 
 * Base64工具类
 * 
 */

public class Base64Util {
    /**
     * 将byte型转化为base64String
     * @param bArray
     * @return
     */
    public static String encodeBytes(byte[] bArray) {
        try {
            // Commons Codec's output holds only ASCII characters, so reading it as UTF-8 gives the
            // same text.
            return new String(Base64.encodeBase64(bArray), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
    /**
     * 将String转化为base64String
     */
    public static String encodeBase64String(String str) {
        try {
            // str.getBytes() uses the platform default charset, while encodeString always encodes
            // to UTF-8 first.
            return new String(Base64.encodeBase64(str.getBytes()), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
    /**
     * 将base64String转换为byte型
     * @param base64String
     * @return
     */
    public static byte[] decodeToBytes(String base64String) {
        try {
            return Base64.decodeBase64(base64String.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
        	
            return null;
        }
    }
    
    public static String encodeString(String str) {
        try {
            // NO_WRAP leaves out line breaks, so "hi" becomes "aGk=" on one line.
            return android.util.Base64.encodeToString(str.getBytes("UTF-8"), android.util.Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * 将base64String转换为String
     * @param base64String
     * @return
     */
    public static String decodeString(String base64String) {
        try {
        	// Any Exception, such as the IllegalArgumentException thrown for malformed Base64,
        	// turns into null; the decoded bytes become text in the default charset.
        	return new String(android.util.Base64.decode(base64String.getBytes(),android.util.Base64.NO_WRAP));
        } catch (Exception e) {
            return null;
        }
    }
}
