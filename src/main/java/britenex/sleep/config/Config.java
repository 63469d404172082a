/*
 * Mutable static build switches: an app id, email mode and release mode.
 */
package britenex.sleep.config;

/**
 * Build switches.
 */
public class Config {

    public static String appId = "";
    public static boolean isEmailMode = false;
    public static boolean releaseMode = true;
}
