package com.base.download.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashes ids for table names and row keys, and turns ids into safe file names.
 */
public final class PathUtils {
    private PathUtils() {
    }

    /**
     * Lower-case hex MD5 of the string's UTF-8 bytes ("" for null).
     */
    public static String md5(String text) {
        if (text == null) {
            text = "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Keeps letters, digits, '.', '-' and '_'; every other character becomes '_'.
     */
    public static String toFileName(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("[^A-Za-z0-9._-]", "_");
    }
}
