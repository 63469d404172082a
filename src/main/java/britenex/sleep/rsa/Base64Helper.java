/*
 * Thin wrappers over android.util.Base64; decode throws IllegalArgumentException on malformed
 * input.
 */
package britenex.sleep.rsa;

import android.util.Base64;

/**
 * Base64 编解码（不换行）
 */
public class Base64Helper {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
