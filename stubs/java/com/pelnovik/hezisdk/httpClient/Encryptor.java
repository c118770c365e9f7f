// Stand-in for the activity-box (Hezi) marketing SDK: Encryptor, which protects request
// parameters for the campaign service. With no such service here, parameters stay as they are
// and the key digest is a plain SHA-1 of the key.
package com.pelnovik.hezisdk.httpClient;

import java.security.MessageDigest;

public class Encryptor {

    private static final Encryptor INSTANCE = new Encryptor();

    private Encryptor() {
    }

    public static Encryptor getInstance() {
        return INSTANCE;
    }

    public String encrypt(String text) throws Exception {
        return text;
    }

    /** Hex SHA-1 of text, "" for null. */
    public static String hash(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
