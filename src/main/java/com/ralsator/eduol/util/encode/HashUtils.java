/*
 * Hex MD5 of a string's UTF-8 bytes, giving 32 lowercase characters.
 */
package com.ralsator.eduol.util.encode;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5（十六进制），用作缓存文件名
 */
public final class HashUtils {

    private HashUtils() {
    }

    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0–255, so %02x always gives two digits, for
                // example -1 becomes "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // The fallback is the decimal String.hashCode, which is shorter and may be negative.
            return String.valueOf(text.hashCode());
        }
    }
}
