/*
 * Writes a file or folder tree into one zip archive. Folders are walked recursively, and each file
 * is streamed into an entry named by its path under the source's own name.
 */
package com.example.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 压缩文件或文件夹
 */
public class FileZipUtils {

    /**
     * 把 srcPath（文件或文件夹）压缩到 zipPath
     */
    public static void zip(String srcPath, String zipPath) throws IOException {
        File src = new File(srcPath);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath))) {
            // The root's name starts every entry; example: folder log holding a.log becomes entry
            // log/a.log.
            addEntry(out, src, src.getName());
        }
    }

    private static void addEntry(ZipOutputStream out, File file, String name) throws IOException {
        // Folders get no entry of their own, so an empty folder leaves nothing in the archive.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    addEntry(out, child, name + "/" + child.getName());
                }
            }
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            // Copies in 8 KB chunks, so a large file never sits wholly in memory.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
        // Each entry must be closed before the next putNextEntry.
        out.closeEntry();
    }
}
