package com.ellevan.jegotrip.ui.login2.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypting the phone number the carrier sign-on gives (Base64 of AES/ECB/PKCS5 cipher text);
 * the key text's UTF-8 bytes, zero-padded or cut to 16, are the AES key.
 */
public class AES {

    /**
     * The plain text, or null when the text is not cipher text of that key.
     */
    public static String decrypt(String cipherText, String key) {
        try {
            byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
            byte[] plain = cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
