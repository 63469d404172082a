/*
 * Returns the MD5 of text's UTF-8 bytes as 32 lower-case hex digits, or null when hashing throws,
 * including for a null text.
 */
package britenex.sleep.appCenter;

import java.security.MessageDigest;

/**
 * MD5 of a string, as 32 lower-case hex digits.
 */
public class UtilsMd5 {

    public static String encodeByMD5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
