/*
 * Measures a file, or a whole folder tree, in bytes by recursing through getBytes. It then
 * converts the result to the requested unit in binary steps of 1024.
 */
package com.example.common.utils;

import java.io.File;

/**
 * 文件或文件夹大小
 */
public class FileSizeUtils {
    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    /**
     * @param sizeType SIZETYPE_B/KB/MB/GB
     */
    public static double getSize(String path, int sizeType) {
        // Example: 1536 bytes with SIZETYPE_KB gives 1.5; an unknown sizeType returns plain bytes.
        double size = getBytes(new File(path));
        switch (sizeType) {
            case SIZETYPE_KB:
                return size / 1024;
            case SIZETYPE_MB:
                return size / (1024 * 1024);
            case SIZETYPE_GB:
                // 1024*1024*1024 is 1073741824, which still fits in int range.
                return size / (1024 * 1024 * 1024);
            default:
                return size;
        }
    }

    private static long getBytes(File file) {
        if (!file.isDirectory()) {
            // A path that does not exist reports a length of 0.
            return file.length();
        }
        long size = 0;
        // listFiles returns null when the folder cannot be read, and that folder then counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getBytes(child);
            }
        }
        return size;
    }
}
