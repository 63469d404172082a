/*
 * Computes the MD5 digest of text or bytes as a 32-character lowercase hex string, or null if
 * hashing fails.
 */
package britenex.sleep.common;

import java.security.MessageDigest;

public class MD5 {

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String getMd5(String text) {
        String result = null;
        try {
            // getBytes uses the platform default charset. A null text throws here and yields null.
            result = getMd5(text.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getMd5(byte[] bytes) {
        char str[];
        try {
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest md5Digest = MessageDigest.getInstance("MD5");
            md5Digest.update(bytes);
            byte[] md = md5Digest.digest();
            // 把密文转换成十六进制的字符串形式
            int j = md.length;
            str = new char[j * 2];
            int k = 0;
            for (byte byte0 : md) {
                // The high nibble is written first. Example: byte 0xAB (-85) widens to 0xFFFFFFAB,
                // and >>> 4 with & 0xf gives 0xA. The low & 0xf gives 0xB, so the byte becomes
                // "ab".
                str[k++] = HEX_DIGITS[byte0 >>> 4 & 0xf];
                str[k++] = HEX_DIGITS[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
