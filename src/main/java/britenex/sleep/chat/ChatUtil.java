package britenex.sleep.chat;

import android.graphics.Bitmap;

import java.io.FileOutputStream;

/**
 * Chat packet checks and picture saving. A packet is a 2-byte checksum, then the type byte and the
 * payload the checksum covers.
 */
public class ChatUtil {

    /** 16-bit sum of the bytes, high byte first. */
    public static byte[] checksum(byte[] data, int offset, int length) {
        int sum = 0;
        for (int i = offset; i < offset + length; i++) {
            sum += data[i] & 0xFF;
        }
        return new byte[] { (byte) (sum >> 8), (byte) sum };
    }

    public static boolean isValidPacket(byte[] packet, int length) {
        if (length < 3) {
            return false;
        }
        byte[] sum = checksum(packet, 2, length - 2);
        return packet[0] == sum[0] && packet[1] == sum[1];
    }

    /** Saves the picture as a JPEG (quality 60) at path. */
    public static void compressBitmap(Bitmap bitmap, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
