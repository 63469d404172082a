package britenex.sleep.utils;

/**
 * Debug log switch; its calls carry no arguments, so it writes nothing.
 */
public class LogUtil {

    public static void log() {
    }
}
