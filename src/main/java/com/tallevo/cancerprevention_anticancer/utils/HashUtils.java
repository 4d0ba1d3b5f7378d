/*
 * MD5 gives the same 32-character name for the same text; null is hashed as the text "null".
 */
package com.tallevo.cancerprevention_anticancer.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Names for cached files: the MD5 of the text (an image URL) as 32 hex digits.
 */
public class HashUtils {

    public static String hash(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(String.valueOf(text).getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                // Masking turns the signed byte into 0 to 255, so each byte prints as exactly two
                // hex digits.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // The fallback is a decimal hashCode, shorter and possibly negative.
            return String.valueOf(String.valueOf(text).hashCode());
        }
    }
}
