/*
 * Formats playback positions, truncating millis to whole seconds: for example, 3725000 ms gives
 * 1:02:05 and 65999 ms gives 01:05.
 */
package britenex.sleep.common;

import java.util.Locale;

/**
 * 播放进度显示
 */
public class CommExtKt {

    /**
     * 毫秒转成 mm:ss，满一小时为 h:mm:ss
     */
    public static String formatTime(long millis) {
        long totalSeconds = millis / 1000;
        long hours = totalSeconds / 3600;
        // Minutes within the hour, so 3725 s gives 2.
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }
}
