package com.soltazo.sdklibrary.b;

/** Stand-in for the JOOX SDK's string helper (not served by a registry). */
public final class StringUtil {
    /** Whether the string is null or empty. */
    public static boolean a(String s) {
        return s == null || s.isEmpty();
    }
}
