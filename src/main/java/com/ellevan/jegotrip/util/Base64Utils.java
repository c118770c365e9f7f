/*
 * Decrypts Base64 text with Triple DES: decodeToBytes turns the message into cipher bytes, then
 * decrypt builds a key from a fixed string, runs the cipher in ECB mode with PKCS5 padding and
 * returns the plaintext.
 */
package com.ellevan.jegotrip.util;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

import org.apache.commons.codec.binary.Base64;

public class Base64Utils {

	/**
	 * 将base64String转换为byte型
	 * @param base64String
	 * @return
	 */
	public static byte[] decodeToBytes(String base64String) {
	    try {
	        // A null message fails here with NullPointerException before any cipher work starts.
	        return Base64.decodeBase64(base64String.getBytes("UTF-8"));
	    } catch (UnsupportedEncodingException e) {
	    	
	        return null;
	    }
	}
	private static final String ENCRYPTION_KEY_ALGORITHM = "DESede";
    private static final String ENCRYPTION_CIPHER_ALGORITHM = "DESede/ECB/PKCS5Padding";
    private static final String ENCRYPTION_KEY = "AE6Jy6OrfB7ZkZg6WD/rQIZfNeFn+nrrXQCTfN7Cv3cAADoAAAAAAOPCv3cAAAAAAM35CFzU/wsIAAAAVNT/C8LWWgwUwXwDkMB8A+GrWgzEwXwDlFzAd3AgvncAAAAAZAYAAK8nVQwUwXwDZAAAAEAAAABn0/8LXNT/C9PAWgwUwXwDQAAAAATBfAMJTRN4SLuBCnzBfAMAAAAAEAAAAAAAAAAAAAAAAAAAAAAAAABEWnGJorzX8xAuTW1+kKO3zOL5ESpEX3uYttX1BhgrP1RqgZmyzOcDID5dfY6gs8fc8gkhOlRvi6jG5QUWKDtPO7f8CyC1YQxQvmEMAAAAAASCwBckn0F6gAAAAGjT/ws=";
    
    public static String decrypt(String message) throws Exception{  
        byte[] bytesrc =decodeToBytes(message);  

        // DESedeKeySpec takes the first 24 bytes of the UTF-8 key string as the key and throws
        // InvalidKeyException if fewer than 24 are given.
        DESedeKeySpec desKeySpec = new DESedeKeySpec(ENCRYPTION_KEY.getBytes("UTF-8"));
       
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ENCRYPTION_KEY_ALGORITHM);
        SecretKey key = keyFactory.generateSecret(desKeySpec);
        Cipher cipher = Cipher.getInstance(ENCRYPTION_CIPHER_ALGORITHM); 
        cipher.init(Cipher.DECRYPT_MODE, key);  
        // doFinal strips the PKCS5 padding. It throws IllegalBlockSizeException if the input is
        // not a multiple of 8 bytes, and BadPaddingException if the input was not encrypted with
        // the same key and settings.
        byte[] retByte = cipher.doFinal(bytesrc);  
        return new String(retByte);  
    }  
}
