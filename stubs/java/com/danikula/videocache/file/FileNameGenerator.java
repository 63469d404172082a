package com.danikula.videocache.file;

/**
 * Stand-in for AndroidVideoCache's cache file naming (com.danikula.videocache.file.FileNameGenerator).
 */
public interface FileNameGenerator {
    String generate(String url);
}
