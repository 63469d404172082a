/*
 * Builds absolute directory paths for the app's book, chat, gongxiu, music, database, bug, temp,
 * cache and download folders, creating each folder before returning its path. Every getter picks a
 * storage root when it is called and appends a fixed subpath. Cache getters go through
 * getCachePath and download getters through getDownloadPath. The other getters repeat one
 * three-way root choice inline. Results are plain string joins, so the trailing slash of each path
 * comes from its subpath, and a later call can resolve to another root if storage state has
 * changed.
 */
package com.example.common.utils;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.example.common.global.AppGlobals;

import java.io.File;

/**
 * Description：下载的文件查看路径Utlis
 */
public class PathUtil {

    //临时
    public static final String TEMP_DIR = "/temp";
    //下载
    public static final String DOWNLOAD_DIR = "/download";
    //图片
    public static final String IMAGE_DIR = "/image/";
    //视频
    public static final String VIDEO_DIR = "/video/";
    //音频
    public static final String AUDIO_DIR = "/audio/";
    //书
    public static final String BOOK_DIR = "/book/";
    //其他
    public static final String OTHER_DIR = "/other/";
    //佛像文件
    public static final String FOXIANG_DIR = "/foxiang/";
    //欢迎页
    public static final String WELCOME_DIR = "/welcome/";
    /**
     * 获取书籍缓存路径
     */
    public static String getBookCachePath() {
        // With an app-specific external cache present this yields <external cache>/book/, which is
        // separate from both the download and files book folders.
        return getCachePath(BOOK_DIR);
    }

    /**
     * Joins "/download" and "/book/" into "/download/book/". The slashes meet cleanly because
     * DOWNLOAD_DIR has no trailing slash and BOOK_DIR starts with one.
     */
    public static String getBookDownloadPath() {
        return getDownloadPath(DOWNLOAD_DIR + BOOK_DIR);
    }

    public static String getBookDir() {
        String bookPath;
        // Root order is the app-specific external files dir first, then <shared storage>/<package
        // name> when external storage is mounted, then the internal files dir. getExternalFilesDir
        // returns null when its storage is unavailable, and that is what moves the choice to the
        // next case.
        if (AppGlobals.getApplication().getExternalFilesDir("") != null) {
            bookPath = AppGlobals.getApplication().getExternalFilesDir("").getAbsolutePath();
        } else if (Environment.getExternalStorageState().
                equals(Environment.MEDIA_MOUNTED)) {
            //路径1：storage/sdcard0/包名
            bookPath = Environment.getExternalStorageDirectory() + "/" + AppGlobals.getApplication().getPackageName();
        } else {
            //路径2：data/data/包名/files
            bookPath = AppGlobals.getApplication().getFilesDir().getAbsolutePath();
        }
        // Creates the folder and any missing parents. The mkdirs result is not checked, so the
        // same path string is returned whether or not creation succeeded.
        File chatAudioDir = new File(bookPath + BOOK_DIR);
        if (!chatAudioDir.exists()) {
            chatAudioDir.mkdirs();
        }
        // The path is rebuilt from the string instead of read back from the File, because File
        // drops the trailing separator and callers get a path ending in "/".
        return bookPath + BOOK_DIR;
    }

    /**
     * Uses the same root choice as getBookDir, with the fixed subfolder "/dynamic/".
     */
    public static String getDynamicDir() {
        String bookPath;
        if (AppGlobals.getApplication().getExternalFilesDir("") != null) {
            bookPath = AppGlobals.getApplication().getExternalFilesDir("").getAbsolutePath();
        } else if (Environment.getExternalStorageState().
                equals(Environment.MEDIA_MOUNTED)) {
            //路径1：storage/sdcard0/包名
            bookPath = Environment.getExternalStorageDirectory() + "/" + AppGlobals.getApplication().getPackageName();
        } else {
            //路径2：data/data/包名/files
            bookPath = AppGlobals.getApplication().getFilesDir().getAbsolutePath();
        }
        File chatAudioDir = new File(bookPath + "/dynamic/");
        if (!chatAudioDir.exists()) {
            chatAudioDir.mkdirs();
        }
        return bookPath + "/dynamic/";
    }

    public static String getChatAudioDir() {
        String bookPath;
        if (AppGlobals.getApplication().getExternalFilesDir("") != null) {
            bookPath = AppGlobals.getApplication().getExternalFilesDir("").getAbsolutePath();
        } else if (Environment.getExternalStorageState().
                equals(Environment.MEDIA_MOUNTED)) {
            //路径1：storage/sdcard0/包名
            bookPath = Environment.getExternalStorageDirectory() + "/" + AppGlobals.getApplication().getPackageName();
        } else {
            //路径2：data/data/包名/files
            bookPath = AppGlobals.getApplication().getFilesDir().getAbsolutePath();
        }
        // Chat audio and chat photo share the parent "/chat_file/", so whichever getter runs first
        // creates that parent for both.
        File chatAudioDir = new File(bookPath + "/chat_file/audio/");
        if (!chatAudioDir.exists()) {
            chatAudioDir.mkdirs();
        }
        return bookPath + "/chat_file/audio/";
    }

    public static String getChatPhotoDir() {
        String bookPath;
        if (AppGlobals.getApplication().getExternalFilesDir("") != null) {
            bookPath = AppGlobals.getApplication().getExternalFilesDir("").getAbsolutePath();
        } else if (Environment.getExternalStorageState().
                equals(Environment.MEDIA_MOUNTED)) {
            //路径1：storage/sdcard0/包名
            bookPath = Environment.getExternalStorageDirectory() + "/" + AppGlobals.getApplication().getPackageName();
        } else {
            //路径2：data/data/包名/files
            bookPath = AppGlobals.getApplication().getFilesDir().getAbsolutePath();
        }
        File chatPhotoDir = new File(bookPath + "/chat_file/photo/");
        if (!chatPhotoDir.exists()) {
            chatPhotoDir.mkdirs();
        }
        return bookPath + "/chat_file/photo/";
    }

    public static String getSqlDbDir() {
        String bookPath;
        if (AppGlobals.getApplication().getExternalFilesDir("") != null) {
            bookPath = AppGlobals.getApplication().getExternalFilesDir("").getAbsolutePath();
        } else if (Environment.getExternalStorageState().
                equals(Environment.MEDIA_MOUNTED)) {
            //路径1：storage/sdcard0/包名
            bookPath = Environment.getExternalStorageDirectory() + "/" + AppGlobals.getApplication().getPackageName();
        } else {
            //路径2：data/data/包名/files
            bookPath = AppGlobals.getApplication().getFilesDir().getAbsolutePath();
        }
        // The database folder sits under the same files root, for example <external
        // files>/sql_db/.
        File chatPhotoDir = new File(bookPath + "/sql_db/");
        if (!chatPhotoDir.exists()) {
            chatPhotoDir.mkdirs();
        }
        return bookPath + "/sql_db/";
    }

    public static String getBugDir() {
        String bookPath;
        if (AppGlobals.getApplication().getExternalFilesDir("") != null) {
            bookPath = AppGlobals.getApplication().getExternalFilesDir("").getAbsolutePath();
        } else if (Environment.getExternalStorageState().
                equals(Environment.MEDIA_MOUNTED)) {
            //路径1：storage/sdcard0/包名
            bookPath = Environment.getExternalStorageDirectory() + "/" + AppGlobals.getApplication().getPackageName();
        } else {
            //路径2：data/data/包名/files
            bookPath = AppGlobals.getApplication().getFilesDir().getAbsolutePath();
        }
        // Produces <root>/bug/ using the same root order as the other files-area getters.
        File chatPhotoDir = new File(bookPath + "/bug/");
        if (!chatPhotoDir.exists()) {
            chatPhotoDir.mkdirs();
        }
        return bookPath + "/bug/";
    }

    public static String getGongxiuAudioDir() {
        String bookPath;
        if (AppGlobals.getApplication().getExternalFilesDir("") != null) {
            bookPath = AppGlobals.getApplication().getExternalFilesDir("").getAbsolutePath();
        } else if (Environment.getExternalStorageState().
                equals(Environment.MEDIA_MOUNTED)) {
            //路径1：storage/sdcard0/包名
            bookPath = Environment.getExternalStorageDirectory() + "/" + AppGlobals.getApplication().getPackageName();
        } else {
            //路径2：data/data/包名/files
            bookPath = AppGlobals.getApplication().getFilesDir().getAbsolutePath();
        }
        // The three gongxiu getters share the parent "/gongxiu_file/" and differ only in the
        // audio, photo or txt leaf.
        File chatAudioDir = new File(bookPath + "/gongxiu_file/audio/");
        if (!chatAudioDir.exists()) {
            chatAudioDir.mkdirs();
        }
        return bookPath + "/gongxiu_file/audio/";
    }

    public static String getGongxiuPhotoDir() {
        String bookPath;
        if (AppGlobals.getApplication().getExternalFilesDir("") != null) {
            bookPath = AppGlobals.getApplication().getExternalFilesDir("").getAbsolutePath();
        } else if (Environment.getExternalStorageState().
                equals(Environment.MEDIA_MOUNTED)) {
            //路径1：storage/sdcard0/包名
            bookPath = Environment.getExternalStorageDirectory() + "/" + AppGlobals.getApplication().getPackageName();
        } else {
            //路径2：data/data/包名/files
            bookPath = AppGlobals.getApplication().getFilesDir().getAbsolutePath();
        }
        File chatPhotoDir = new File(bookPath + "/gongxiu_file/photo/");
        if (!chatPhotoDir.exists()) {
            chatPhotoDir.mkdirs();
        }
        return bookPath + "/gongxiu_file/photo/";
    }

    public static String getGongxiuTxtDir() {
        String bookPath;
        if (AppGlobals.getApplication().getExternalFilesDir("") != null) {
            bookPath = AppGlobals.getApplication().getExternalFilesDir("").getAbsolutePath();
        } else if (Environment.getExternalStorageState().
                equals(Environment.MEDIA_MOUNTED)) {
            //路径1：storage/sdcard0/包名
            bookPath = Environment.getExternalStorageDirectory() + "/" + AppGlobals.getApplication().getPackageName();
        } else {
            //路径2：data/data/包名/files
            bookPath = AppGlobals.getApplication().getFilesDir().getAbsolutePath();
        }
        File chatPhotoDir = new File(bookPath + "/gongxiu_file/txt/");
        if (!chatPhotoDir.exists()) {
            chatPhotoDir.mkdirs();
        }
        return bookPath + "/gongxiu_file/txt/";
    }

    /**
     * 获取图片缓存路径
     */
    public static String getImageCachePath() {
        // For example, with an external cache present this returns <external cache>/image/ and
        // creates it if missing.
        return getCachePath(IMAGE_DIR);
    }

    public static String getImageDownloadPath() {
        // Resolves to <download root>/download/image/. Image downloads and image cache never share
        // a folder because they use different roots and prefixes.
        return getDownloadPath(DOWNLOAD_DIR + IMAGE_DIR);
    }

    /**
     * 获取音频缓存路径
     */
    public static String getAudioCachePath() {
        return getCachePath(AUDIO_DIR);
    }

    public static String getAudioDownloadPath() {
        return getDownloadPath(DOWNLOAD_DIR + AUDIO_DIR);
    }

    public static String getMusicDir() {
        String musicPath;
        if (AppGlobals.getApplication().getExternalFilesDir("") != null) {
            musicPath = AppGlobals.getApplication().getExternalFilesDir("").getAbsolutePath();
        } else if (Environment.getExternalStorageState().
                equals(Environment.MEDIA_MOUNTED)) {
            //路径1：storage/sdcard0/包名
            musicPath = Environment.getExternalStorageDirectory() + "/" + AppGlobals.getApplication().getPackageName();
        } else {
            //路径2：data/data/包名/files
            musicPath = AppGlobals.getApplication().getFilesDir().getAbsolutePath();
        }
        // Music lives directly under the files root as "/music/", with no "/download" prefix.
        File musicDir = new File(musicPath + "/music/");
        if (!musicDir.exists()) {
            musicDir.mkdirs();
        }
        return musicPath + "/music/";
    }

    public static String getOtherCachePath() {
        return getCachePath(OTHER_DIR);
    }

    public static String getOtherDownloadPath() {
        return getDownloadPath(DOWNLOAD_DIR + OTHER_DIR);
    }

    public static String getTempDir() {
        String tempDir;
        if (AppGlobals.getApplication().getExternalFilesDir("") != null) {
            tempDir = AppGlobals.getApplication().getExternalFilesDir("").getAbsolutePath();
        } else if (Environment.getExternalStorageState().
                equals(Environment.MEDIA_MOUNTED)) {
            //路径1：storage/sdcard0/包名
            tempDir = Environment.getExternalStorageDirectory() + "/" + AppGlobals.getApplication().getPackageName();
        } else {
            //路径2：data/data/包名/files
            tempDir = AppGlobals.getApplication().getFilesDir().getAbsolutePath();
        }
        // Uses the literal "/temp/" instead of TEMP_DIR, so the returned path ends with a slash
        // while TEMP_DIR does not.
        File tempdir = new File(tempDir + "/temp/");
        if (!tempdir.exists()) {
            tempdir.mkdirs();
        }
        // Every call logs the resolved path at debug level under the tag "Player--".
        Log.d("Player--", tempDir + "/temp/");
        return tempDir + "/temp/";
    }

    /**
     * 获取视频缓存路径
     */
    public static String getVideoCachePath() {
        return getCachePath(VIDEO_DIR);
    }

    public static String getVideoDownloadPath() {
        return getDownloadPath(DOWNLOAD_DIR + VIDEO_DIR);
    }

    private static String getDownloadDir() {
        // Gives <files root>/download with no trailing slash. Its root order is the files order,
        // not the one in getDownloadPath.
        return getFilesPath(DOWNLOAD_DIR);
    }

    /**
     * 共有类型缓存路径
     */
    private static String getCachePath(String dir) {
        String cachePath = "";
        // Cache roots go from the app-specific external cache, to <shared storage>/<package name>
        // when mounted, to the internal cache dir. The middle case is the same folder the files
        // getters use, so there the cache and file subfolders sit side by side.
        if (AppGlobals.getApplication().getExternalCacheDir() != null) {
           // 路径1
            cachePath = AppGlobals.getApplication().getExternalCacheDir().getAbsolutePath();
        } else if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
//            路径2
            cachePath = Environment.getExternalStorageDirectory() + "/" + AppGlobals.getApplication().getPackageName();
        } else {
//          路径3
            cachePath = AppGlobals.getApplication().getCacheDir().getAbsolutePath();
        }

        if (TextUtils.isEmpty(cachePath)) {

        }
        // For IMAGE_DIR this makes <cache root>/image/. dir is appended unchanged, so it must
        // start with "/" to form a child path.
        File cacheDir = new File(cachePath + dir);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cachePath + dir;
    }

    /**
     * 获取下载路径
     */
    private static String getDownloadPath(String dir) {
        String path = "";

        // Unlike the other helpers, mounted shared storage wins here even when an app-specific
        // external files dir exists. Downloads therefore go to <shared storage>/<package
        // name>/download/... whenever storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //路径1：storage/sdcard0/包名/DownloadDir
            path = Environment.getExternalStorageDirectory() + "/" + AppGlobals.getApplication().getPackageName();
        } else {
            // 路径2: 应用的files目录/DownloadDir
            if (AppGlobals.getApplication().getExternalFilesDir("") != null){
                // Reached only when shared storage is not mounted. It tries the external files dir
                // first and falls back to the internal files dir.
                path = AppGlobals.getApplication().getExternalFilesDir("").getAbsolutePath();
            }else {
                path = AppGlobals.getApplication().getFilesDir().getAbsolutePath();
            }
        }

        if (TextUtils.isEmpty(path)) {
        }
        // For the video getter dir is "/download/video/", so the result is <root>/download/video/.
        File downloadDir = new File(path + dir);
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
        return path + dir;
    }

    private static String getFilesPath(String dir) {
        String path = "";
        // Uses the same root order as the inline files-area getters. In this class only
        // getDownloadDir calls it.
        if (AppGlobals.getApplication().getExternalFilesDir("") != null)
            path = AppGlobals.getApplication().getExternalFilesDir("").getAbsolutePath();
        else if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            path = Environment.getExternalStorageDirectory() + "/" + AppGlobals.getApplication().getPackageName();
        else
            path = AppGlobals.getApplication().getFilesDir().getAbsolutePath();
        File downloadDir = new File(path + dir);
        if (!downloadDir.exists())
            downloadDir.mkdirs();
        // Returns dir exactly as passed, so a caller passing "/download" gets a path with no
        // trailing slash.
        return path + dir;
    }
}
