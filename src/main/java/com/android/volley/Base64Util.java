/*
 * Converts between raw bytes or strings and Base64 text through two encoders: encode and decode
 * use Apache Commons Codec, while base64ToString and StringToBase64String use android.util.Base64
 * with NO_WRAP, so no line breaks are added. All methods are static and keep no state, and a
 * caught exception leaves the result null.
 */
package com.android.volley;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.UnsupportedEncodingException;

import org.apache.commons.codec.binary.Base64;

public class Base64Util {

    public static String encode(byte[] bytes) {
        String strEncode = null;
        try {
            byte[] data = Base64.encodeBase64(bytes);
            strEncode = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {

        }
        return strEncode;
    }

    public static String encode(String str) {
        String strEncode = null;
        try {
            // str.getBytes() uses the platform default charset, unlike the UTF-8 used by decode
            // and StringToBase64String; a null str throws NullPointerException, which is not
            // caught.
            byte[] data = Base64.encodeBase64(str.getBytes());
            strEncode = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {

        }
        return strEncode;
    }

    public static byte[] decode(String str) {
        byte[] bytes = null;
        try {
            bytes = Base64.decodeBase64(str.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {

        }
        return bytes;
    }

    /**
     *  base64还原字符串
     */
    public static String base64ToString(String base64EncodedString){
        String decodeString = null;
        try {
            // Catching Exception means a null input or malformed Base64 text returns null; the
            // decoded bytes become text in the default charset.
            decodeString = new String(android.util.Base64.decode(base64EncodedString.getBytes(), android.util.Base64.NO_WRAP));
        }catch (Exception e){
        }
        return decodeString;
    }

    /**
     *  字符串变成Base64编码
     */
    public static String StringToBase64String(String v){

        String base64EncodedString = null;

        try {
            base64EncodedString = android.util.Base64.encodeToString(v.getBytes("UTF-8"), android.util.Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return base64EncodedString;
    }
}
