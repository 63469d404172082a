package britenex.sleep.utils;

import britenex.sleep.MainApplication;

import java.io.File;

/**
 * Folders the app writes to, under its external files dir (its files dir when there is none).
 * Each path ends with "/" and exists once returned.
 */
public class PathUtil {

    public static String getImageDir() {
        return getDir("image");
    }

    public static String getLogDir() {
        return getDir("log");
    }

    public static String getAudioDir() {
        return getDir("audio");
    }

    public static String getVideoDir() {
        return getDir("video");
    }

    public static String getDatabaseDir() {
        return getDir("database");
    }

    private static String getDir(String name) {
        File root = MainApplication.getAppContext().getExternalFilesDir(null);
        if (root == null) {
            root = MainApplication.getAppContext().getFilesDir();
        }
        File dir = new File(root, name);
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }
}
