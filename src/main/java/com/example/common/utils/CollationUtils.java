/*
 * Null-tolerant collection helpers: isEmpty treats null like an empty collection, and mapToString
 * relies on the map's own toString.
 */
package com.example.common.utils;

import java.util.Collection;
import java.util.Map;

/**
 * 集合工具
 */
public class CollationUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * 形如 {key=value, ...}，null 时为 "null"
     */
    public static String mapToString(Map<String, String> map) {
        return String.valueOf(map);
    }
}
