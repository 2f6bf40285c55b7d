package com.zalnolor.tdces.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest as hex text.
 */
public class MD5 {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * Upper-case hex MD5 of buffer, as the WeChat Pay sign requires; null if MD5 is unavailable.
     */
    public static String getMessageDigest(byte[] buffer) {
        try {
            // MD5 always yields 16 bytes, so the result is 32 characters.
            byte[] md = MessageDigest.getInstance("MD5").digest(buffer);
            char[] str = new char[md.length * 2];
            for (int i = 0; i < md.length; i++) {
                // The byte is sign-extended to int. The & 0xf mask keeps only the high nibble (>>>
                // binds first). Example: 0xAB gives 'A' and then 'B'.
                str[2 * i] = HEX[md[i] >>> 4 & 0xf];
                str[2 * i + 1] = HEX[md[i] & 0xf];
            }
            return new String(str);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
