/*
 * Hashes a string with SHA-1 over its UTF-8 bytes and returns the digest as lowercase hex, 40
 * characters long.
 */
package app.core;

import android.text.TextUtils;

import java.security.MessageDigest;

public class Sha1Utils {
    /**
     * 获取sha1
     *
     * @param str str
     * @return sha1字符串
     */
    public static String sha1(String str) {
        try {
            // Null or empty input returns null instead of a hash, and any exception during hashing
            // also yields null.
            if (TextUtils.isEmpty(str)) {
                return null;
            }
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update(str.getBytes("UTF-8"));
            byte[] hash = digest.digest();
            StringBuilder result = new StringBuilder();
            for (int i = 0; i < hash.length; i++) {
                // %02x prints each signed byte as two unsigned hex digits, so byte -1 becomes "ff"
                // and byte 10 becomes "0a".
                result.append(String.format("%02x", hash[i]));
            }
            return result.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
