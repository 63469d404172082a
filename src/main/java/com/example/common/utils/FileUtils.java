/*
 * Path string helpers: one takes the name after the last '/', the other checks existence and
 * tolerates null.
 */
package com.example.common.utils;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 路径最后一个 '/' 之后的部分；withSuffix 为 false 时去掉扩展名
     */
    public static String getFileName(String path, boolean withSuffix) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name like .nomedia whole. Example: a/b/song.mp3 without suffix gives
        // song; a path without '/' is used in full.
        if (!withSuffix && dot > 0) {
            name = name.substring(0, dot);
        }
        return name;
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }
}
