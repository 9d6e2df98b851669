package com.soltazo.sdklibrary.util;

/** Stand-in for the JOOX SDK's string helper (not served by a registry). */
public final class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
